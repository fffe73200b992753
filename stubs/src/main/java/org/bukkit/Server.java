package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server, the host program: one world named "world", the plug-ins it loads
 * and their commands, typed command lines, and the messages that players and the console get.
 */
public class Server
{
  private final World world = new World();
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
  private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
  private final CommandSender console = message -> tell("console", message);
  /** Every message a player or the console got, as "[NAME] text", in order. */
  public final List<String> messages = new ArrayList<String>();

  public World getWorld(String name) { return "world".equals(name) ? world : null; }

  public PluginManager getPluginManager() { return pluginManager; }

  public PluginCommand getPluginCommand(String name) { return commands.get(name); }

  public CommandSender getConsoleSender() { return console; }

  public void tell(String name, String message) { messages.add("[" + name + "] " + message); }

  /**
   * Loads a plug-in jar (or classes folder): reads its plugin.yml, creates its main class with its
   * data folder, named after it, in pluginsFolder, registers its commands and enables it.
   */
  @SuppressWarnings("unchecked")
  public JavaPlugin loadPlugin(File jar, File pluginsFolder) throws Exception
  {
    ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
    Map<String, Object> description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml"))
    {
      description = new Yaml().load(in);
    }
    String name = (String) description.get("name");
    JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
    plugin.initialize(name, new File(pluginsFolder, name));
    // In this stub a plugin.yml with no commands section fails here, while Bukkit loads such a
    // plug-in.
    Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
    for (Map.Entry<String, Map<String, String>> command : declared.entrySet())
    {
      commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue().get("usage")));
    }
    plugin.onEnable();
    plugins.add(plugin);
    return plugin;
  }

  /** Runs a typed line such as "/gpemobdamage" as the sender; a false result sends the usage. */
  public void dispatchCommand(CommandSender sender, String line)
  {
    String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
    PluginCommand command = commands.get(words[0].toLowerCase());
    if (command == null)
    {
      sender.sendMessage("Unknown command: " + words[0]);
    }
    else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
    {
      sender.sendMessage(command.getUsage().replace("<command>", words[0]));
    }
  }

  public void disablePlugins()
  {
    for (JavaPlugin plugin : plugins)
    {
      plugin.onDisable();
    }
    plugins.clear();
  }
}
