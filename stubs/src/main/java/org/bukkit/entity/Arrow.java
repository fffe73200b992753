package org.bukkit.entity;

/**
 * Stand-in for a Bukkit arrow.
 */
public class Arrow extends Entity
{
  private LivingEntity shooter;

  /** The mob that shot the arrow, or null when nothing did (a dispenser, say). */
  public LivingEntity getShooter() { return shooter; }

  public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
}
