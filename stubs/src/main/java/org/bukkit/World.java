package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * Stand-in for a Bukkit world: the entities in it, and spawning that asks the plug-ins first.
 */
public class World
{
  private final List<Entity> entities = new ArrayList<Entity>();

  /** The entities now in the world; the host adds one that is already there to this list. */
  public List<Entity> getEntities() { return entities; }

  public <T extends Entity> T spawn(Location location, Class<T> type)
  {
    return type.cast(spawnEntity(location, EntityType.fromClass(type)));
  }

  /** Calls a CreatureSpawnEvent first; a cancelled spawn leaves no mob in the world. */
  public Entity spawnEntity(Location location, EntityType type)
  {
    Entity entity = type.create(location);
    // In this stub arrows get this event too, while Bukkit calls CreatureSpawnEvent only for
    // living mobs.
    CreatureSpawnEvent event = new CreatureSpawnEvent(entity);
    Bukkit.getPluginManager().callEvent(event);
    if (event.isCancelled())
    {
      entity.remove();
    }
    else
    {
      entities.add(entity);
    }
    return entity;
  }
}
