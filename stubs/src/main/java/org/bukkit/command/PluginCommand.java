package org.bukkit.command;

/**
 * Stand-in for a command that a plug-in declares in its plugin.yml.
 */
public class PluginCommand extends Command
{
  private final String usage;
  /**
   * In this stub the executor is null until setExecutor, while Bukkit starts with the owning
   * plug-in.
   */
  private CommandExecutor executor;

  public PluginCommand(String name, String usage)
  {
    super(name);
    this.usage = usage;
  }

  public String getUsage() { return usage; }

  public CommandExecutor getExecutor() { return executor; }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
