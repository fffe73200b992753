package org.bukkit.event;

/**
 * Stand-in for Bukkit's event priorities, in the order the handlers run.
 */
public enum EventPriority
{
  /**
   * Bukkit also has LOWEST, LOW and MONITOR, which this stub lacks.
   */
  NORMAL, HIGH, HIGHEST
}
