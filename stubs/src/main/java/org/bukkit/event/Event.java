package org.bukkit.event;

/**
 * Stand-in for the base of Bukkit's events; every event here can be cancelled.
 */
public class Event
{
  private boolean cancelled;

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
