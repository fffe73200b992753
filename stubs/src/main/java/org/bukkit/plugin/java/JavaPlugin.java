package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

/**
 * Stand-in for Bukkit's base of a plug-in's main class.
 */
public abstract class JavaPlugin
{
  private String name;
  private File dataFolder;

  /** Called by the server that loads the plug-in, before onEnable. */
  public final void initialize(String name, File dataFolder)
  {
    this.name = name;
    this.dataFolder = dataFolder;
  }

  public Logger getLogger() { return Logger.getLogger(name); }

  public File getDataFolder() { return dataFolder; }

  /** A file packed in the plug-in's jar, or null. */
  public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

  public PluginCommand getCommand(String name) { return Bukkit.getServer().getPluginCommand(name); }

  public void onEnable()
  {
  }

  public void onDisable()
  {
  }
}
