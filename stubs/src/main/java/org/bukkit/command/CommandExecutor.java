package org.bukkit.command;

/**
 * Stand-in for Bukkit's handler of a command; false makes the server send the usage.
 */
public interface CommandExecutor
{
  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
