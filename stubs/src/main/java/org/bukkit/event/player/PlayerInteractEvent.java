package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's event of a player clicking.
 */
public class PlayerInteractEvent extends Event
{
  private final Player player;

  public PlayerInteractEvent(Player player) { this.player = player; }

  public Player getPlayer() { return player; }
}
