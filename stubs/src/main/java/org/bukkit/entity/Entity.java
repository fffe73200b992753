package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for a Bukkit entity: its type, where it is, and whether it has been removed.
 */
public class Entity
{
  EntityType type;
  Location location;
  private boolean dead;

  public EntityType getType() { return type; }

  public Location getLocation() { return location; }

  public boolean isDead() { return dead; }

  /** Takes the entity out of its world. */
  public void remove()
  {
    dead = true;
    location.getWorld().getEntities().remove(this);
  }
}
