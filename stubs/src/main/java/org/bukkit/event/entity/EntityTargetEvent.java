package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's event of a mob picking its target.
 */
public class EntityTargetEvent extends Event
{
  private Entity target;

  public EntityTargetEvent(Entity target) { this.target = target; }

  public Entity getTarget() { return target; }

  public void setTarget(Entity target) { this.target = target; }
}
