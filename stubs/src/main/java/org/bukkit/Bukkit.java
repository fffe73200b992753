package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's static access to the running server.
 */
public final class Bukkit
{
  /**
   * In this stub a second setServer call replaces the server, while Bukkit refuses to redefine it.
   */
  private static Server server;

  public static Server getServer() { return server; }

  /** Called by the host that starts the server. */
  public static void setServer(Server server) { Bukkit.server = server; }

  public static PluginManager getPluginManager() { return server.getPluginManager(); }
}
