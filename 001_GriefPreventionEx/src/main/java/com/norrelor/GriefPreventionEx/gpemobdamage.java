/*
 * Flips the "<claimId>.damage" flag that GPEListener reads, for the claim the player is standing
 * in. The player's name is compared with the claim owner's, ignoring case, to choose between the
 * self and the other permission. Both paths then run the same flip and send the same confirmation.
 */
package com.norrelor.GriefPreventionEx;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class gpemobdamage {

	/**
	 * Does nothing and sends no message when the player is outside every claim. Example: in claim
	 * 7 with no "7.damage" key, the else branch runs and stores false; a second call then finds
	 * false and stores true.
	 */
	public void toggle(GriefPreventionEx plugin, Player player){
		Location loc = player.getLocation();
		Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
		if(claim  != null){
			if(claim.getOwnerName().equalsIgnoreCase(player.getName())){
				if(player.hasPermission("griefpreventionex.gpemobdamage.self")){
					// Only a stored false turns into true; a missing key or a stored true both
					// become false, matching the listener's default of true.
					if(plugin.flag.get(claim.getID().toString()+".damage")!=null 
                    && !(Boolean) plugin.flag.get(claim.getID().toString()+".damage")){
						plugin.flag.set(claim.getID().toString()+".damage", true);
						player.sendMessage("Mob damage to player set to true on claim: "+claim.getID().toString());
					} else {
						plugin.flag.set(claim.getID().toString()+".damage", false);
						player.sendMessage("Mob damage to player set to false on claim: "+claim.getID().toString());
					}
				} else {
					player.sendMessage("WOAH Buddy!!! You don't have permission to do this!!");
				}// End of player has permission if statement
			} else {
				// Lets someone who is not the owner change the flag, gated by the separate other
				// permission.
				if(player.hasPermission("griefpreventionex.gpemobdamage.other")){
					if(plugin.flag.get(claim.getID().toString()+".damage")!=null 
                    && !(Boolean) plugin.flag.get(claim.getID().toString()+".damage")){
						plugin.flag.set(claim.getID().toString()+".damage", true);
						player.sendMessage("Mob damage to player set to true on claim: "+claim.getID().toString());
					} else {
						plugin.flag.set(claim.getID().toString()+".damage", false);
						player.sendMessage("Mob damage to player set to false on claim: "+claim.getID().toString());
					}
				} else {
					player.sendMessage("WOAH Buddy!!! You don't have permission to change other peoples flags!");
				}// End of player has permission if statement
			}// End of if the player owns the claim else statement
		}// end of if claim != null	
	}// End of toggle(plugin, player)
}// End of class
