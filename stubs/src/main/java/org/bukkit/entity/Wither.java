package org.bukkit.entity;

/**
 * Stand-in for a Bukkit mob type.
 */
public class Wither extends LivingEntity
{
}
