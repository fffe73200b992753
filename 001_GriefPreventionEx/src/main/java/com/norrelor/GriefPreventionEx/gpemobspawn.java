/*
 * Flips the "<claimId>.spawn" flag that GPEListener's spawn handler reads, for the claim at the
 * player's position. Owners need the self permission and everyone else needs the other permission,
 * with ownership decided by a case-insensitive name match. The flip and the messages are the same
 * on both paths.
 */
package com.norrelor.GriefPreventionEx;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class gpemobspawn {

	/**
	 * Standing outside any claim ends the call silently. Example: a first call in claim 3 with no
	 * "3.spawn" key writes false, which blocks the listed mobs there; the next call writes true.
	 */
	public void toggle(GriefPreventionEx plugin, Player player){
		Location loc = player.getLocation();
		Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
		if(claim  != null){
			if(claim.getOwnerName().equalsIgnoreCase(player.getName())){
				if(player.hasPermission("griefpreventionex.gpemobspawn.self")){
					// The missing-key case falls to the else branch, because an absent flag
					// already means spawning is allowed, so the first toggle turns it off.
					if(plugin.flag.get(claim.getID().toString()+".spawn")!=null 
                    && !(Boolean) plugin.flag.get(claim.getID().toString()+".spawn")){
						plugin.flag.set(claim.getID().toString()+".spawn", true);
						player.sendMessage("Mob spawning set to true on claim: "+claim.getID().toString());
					} else {
						plugin.flag.set(claim.getID().toString()+".spawn", false);
						player.sendMessage("Mob spawning set to false on claim: "+claim.getID().toString());
					}
				} else {
					player.sendMessage("WOAH Buddy!!! You don't have permission to do this!!");
				}// End of player has permission if statement
			} else {
				// Non-owners get the same flip only with the other permission; without it they
				// receive a refusal and nothing is written.
				if(player.hasPermission("griefpreventionex.gpemobspawn.other")){
					if(plugin.flag.get(claim.getID().toString()+".spawn")!=null 
                    && !(Boolean) plugin.flag.get(claim.getID().toString()+".spawn")){
						plugin.flag.set(claim.getID().toString()+".spawn", true);
						player.sendMessage("Mob spawning set to true on claim: "+claim.getID().toString());
					} else {
						plugin.flag.set(claim.getID().toString()+".spawn", false);
						player.sendMessage("Mob spawning set to false on claim: "+claim.getID().toString());
					}
				} else {
					player.sendMessage("WOAH Buddy!!! You don't have permission to change other peoples flags!");
				}// End of player has permission if statement
			}// End of if the player owns the claim else statement
		}// end of if claim != null	
	}// End of toggle(plugin, player)
}// End of class
