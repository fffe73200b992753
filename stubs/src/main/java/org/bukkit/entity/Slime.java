package org.bukkit.entity;

/**
 * Stand-in for a Bukkit mob type.
 */
public class Slime extends LivingEntity
{
}
