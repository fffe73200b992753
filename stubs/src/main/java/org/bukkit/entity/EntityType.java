package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's entity types, each with the class of its entities.
 */
public enum EntityType
{
  /**
   * BLAZE, GIANT and PIG make plain LivingEntity objects, and FIREBALL a plain Projectile, where
   * Bukkit gives each type its own interface.
   */
  ARROW(Arrow.class), BLAZE(LivingEntity.class), CAVE_SPIDER(CaveSpider.class), CREEPER(Creeper.class),
  ENDER_DRAGON(EnderDragon.class), ENDERMAN(Enderman.class), FIREBALL(Projectile.class), GHAST(Ghast.class),
  GIANT(LivingEntity.class),
  IRON_GOLEM(IronGolem.class), MAGMA_CUBE(MagmaCube.class), PIG(LivingEntity.class), PIG_ZOMBIE(PigZombie.class),
  SILVERFISH(Silverfish.class), SKELETON(Skeleton.class), SLIME(Slime.class), SNOWMAN(Snowman.class),
  SPIDER(Spider.class), SQUID(Squid.class), VILLAGER(Villager.class), WITCH(Witch.class), WITHER(Wither.class),
  ZOMBIE(Zombie.class);

  private final Class<? extends Entity> entityClass;

  EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

  public static EntityType fromClass(Class<? extends Entity> entityClass)
  {
    for (EntityType type : values())
    {
      if (type.entityClass == entityClass)
      {
        return type;
      }
    }
    throw new IllegalArgumentException(entityClass.getName());
  }

  /** A new entity of this type at the location, not yet in its world. */
  public Entity create(Location location)
  {
    try
    {
      Entity entity = entityClass.newInstance();
      entity.type = this;
      entity.location = location;
      return entity;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
