/*
 * Routes the gpemobspawn and gpemobdamage commands from players to a fresh toggle object, which
 * flips that flag on the claim where the player stands; console senders and any arguments are
 * refused.
 */
package com.norrelor.GriefPreventionEx;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GPECommandExecutor implements CommandExecutor
{
	
	/**
	 * Passed to each toggle call, which reads and writes the plugin's flag configuration.
	 */
	private GriefPreventionEx plugin;
	
	public GPECommandExecutor(GriefPreventionEx plugin) 
	{
		this.plugin=plugin;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bukkit.command.CommandExecutor#onCommand(org.bukkit.command.CommandSender,
	 * org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if (!(sender instanceof Player)) 
		{
			sender.sendMessage("This command can only be ran by a player.");
		} 
		else 
		{
			Player player = (Player) sender;
			
			if (cmd.getName().equalsIgnoreCase("gpemobspawn"))
			{
				if (args.length > 0) 
				{
					sender.sendMessage("Don't use arguments");
					// Returning false lets Bukkit show the command's usage text after this
					// message.
					return false;
				}	
				gpemobspawn thecommand = new gpemobspawn();
				thecommand.toggle(plugin, player);
				return true;
			}
			
			if (cmd.getName().equalsIgnoreCase("gpemobdamage"))
			{
				if (args.length > 0) 
				{
					sender.sendMessage("Don't use arguments");
					return false;
				}	
				gpemobdamage thecommand = new gpemobdamage();
				thecommand.toggle(plugin, player);
				return true;
			}
		}
		return false;
	}
}
