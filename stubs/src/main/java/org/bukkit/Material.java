package org.bukkit;

/**
 * Stand-in for Bukkit's item and block materials.
 */
public enum Material
{
  AIR, STICK
}
