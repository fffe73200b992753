package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's event of a mob about to spawn.
 */
public class CreatureSpawnEvent extends Event
{
  private final Entity entity;

  public CreatureSpawnEvent(Entity entity) { this.entity = entity; }

  public Entity getEntity() { return entity; }

  public Location getLocation() { return entity.getLocation(); }
}
