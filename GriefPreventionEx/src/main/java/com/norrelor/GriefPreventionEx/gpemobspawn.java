/*
 * Flips the mob-spawn flag of the claim the player stands in, keyed by the top-level claim ID plus
 * ".spawn" in the plugin's flag configuration that the spawn listener checks. Claim owners,
 * matched by name ignoring case, need the self permission and everyone else the other permission;
 * a player outside any claim gets no change and no message.
 */
package com.norrelor.GriefPreventionEx;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class gpemobspawn
{

  public gpemobspawn()
  {
    
  }
  
  public void toggle(GriefPreventionEx plugin, Player player)
  {
    Location loc = player.getLocation();
    Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
    String claimid = null;
    
    if (claim != null)
    {
      if (claim.getSubClaimID() != null)
      
      {
        claimid = claim.parent.getID().toString();
      }
      else
      {
        claimid = claim.getID().toString();
      }
    }
    
    if (claimid != null)
    {
      // The owner branch and the other branch differ only in the permission checked and the
      // refusal text.
      if(claim.getOwnerName().equalsIgnoreCase(player.getName()))
      {
        if (player.hasPermission("griefpreventionex.gpemobspawn.self")) 
        {
          // Toggling treats a missing key like true: the first use on a claim writes false and
          // stops listed mobs spawning there, and the next use writes true.
          if (plugin.flag.get(claimid + ".spawn") != null && !(Boolean) plugin.flag.get(claimid + ".spawn")) 
          {
            plugin.flag.set(claimid + ".spawn", true);
            player.sendMessage("Mob spawning set to true on claim: " + claimid);
          }
          else
          {
            plugin.flag.set(claimid + ".spawn", false);
            player.sendMessage("Mob spawning set to false on claim: " + claimid);
          }
        }
        else
        {
          player.sendMessage("WOAH Buddy!!! You don't have permission to do this!!");
        }
      }
      else
      {
        if (player.hasPermission("griefpreventionex.gpemobspawn.other")) 
        {
          if (plugin.flag.get(claimid + ".spawn") != null && !(Boolean) plugin.flag.get(claimid + ".spawn")) 
          {
            plugin.flag.set(claimid + ".spawn", true);
            player.sendMessage("Mob spawning set to true on claim: " + claimid);
          }
          else
          {
            plugin.flag.set(claimid + ".spawn", false);
            player.sendMessage("Mob spawning set to false on claim: " + claimid);
          }
        }
        else
        {
          player.sendMessage("WOAH Buddy!!! You don't have permission to change other peoples flags!");
        }
        
        
      }
     
    
    }
    
  }
}
