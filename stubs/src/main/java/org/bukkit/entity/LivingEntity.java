package org.bukkit.entity;

/**
 * Stand-in for a Bukkit living entity.
 */
public class LivingEntity extends Entity
{
}
