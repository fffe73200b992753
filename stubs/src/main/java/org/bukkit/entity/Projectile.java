package org.bukkit.entity;

/**
 * Stand-in for a Bukkit projectile: an arrow, fireball, skull or thrown potion, and who threw it.
 */
public class Projectile extends Entity
{
  private LivingEntity shooter;

  /** The mob that shot it, or null when nothing did (a dispenser, say). */
  public LivingEntity getShooter() { return shooter; }

  public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
}
