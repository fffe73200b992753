/*
 * Enforces per-claim mob rules kept in the plugin's flag configuration under keys such as
 * "<claimId>.damage" and "<claimId>.spawn", where a missing key counts as allowed and only an
 * explicit false takes effect. Each handler finds the GriefPrevention claim at a location and, for
 * a subclaim, uses its parent's ID, so one pair of flags covers a whole claim. Using a stick
 * reports both flags, the damage and targeting handlers protect players when damage is false, and
 * the spawn handler blocks listed creature types when spawn is false. The command toggles write
 * the same keys these handlers read.
 */
package com.norrelor.GriefPreventionEx;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class GPEListener implements Listener 
{
	/**
	 * Source of the flag configuration; read on every event, never written here.
	 */
	GriefPreventionEx plugin;
	
	GPEListener(GriefPreventionEx plugin)
	{
		this.plugin=plugin;
	}
  
  @EventHandler(priority = EventPriority.HIGH)
  public void onPlayerUse(PlayerInteractEvent event)
  {

    Player p = event.getPlayer();

    // Only a stick in hand triggers the report, for any interaction this event covers.
    if (p.getItemInHand().getType() == Material.STICK)
    {
      // Looks up to 200 blocks along the player's line of sight, so the claim is the one at the
      // block looked at, not where the player stands.
      Location loc = event.getPlayer().getTargetBlock(null, 200).getLocation();
      Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
      String claimid = null;

      if (claim != null)
      {
        // Subclaims report their parent's flags, since flags are stored by top-level claim ID.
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
        if (this.plugin.flag.get(claimid + ".damage") != null) 
        {
          p.sendMessage("Mob damage is " + this.plugin.flag.get(claimid + ".damage"));
        }
        else
        {
          // A missing key is shown as true because the handlers treat an absent flag as allowed.
          p.sendMessage("Mob damage is true!");
        }
        
        if (this.plugin.flag.get(claimid + ".spawn") != null) 
        {
          p.sendMessage("Mob spawn is " + this.plugin.flag.get(claimid + ".spawn"));
        }
        else
        {
          p.sendMessage("Mob spawn is true!");
        }

      }

    }

  }

  /**
   * Runs at HIGHEST priority, after lower-priority handlers, and acts only when a player is hit
   * inside a claim whose damage flag is explicitly false; it then cancels hits from listed mob
   * types, usually removing the attacker and spawning a fresh one of the same type where it stood.
   * For example, a zombie hitting a player in claim 42 with 42.damage false is removed, a new
   * zombie appears at its spot, and the player takes no damage.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onEntityDamageEvent(EntityDamageByEntityEvent event)
  {
    Entity e = event.getEntity();

    // checks if target is player
    if (e instanceof Player)
    {
      // The victim's location decides the claim, so an attacker standing outside the claim is
      // still handled.
      Location loc = e.getLocation();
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

      // The null check comes first because a key that was never toggled yields null, and unboxing
      // it for the negation would throw.
      if (claimid != null)
        if (this.plugin.flag.get(claimid + ".damage") != null && !(Boolean) this.plugin.flag.get(claimid + ".damage")) 
        {


          // A creeper hit is cancelled and a new creeper is spawned at the attacker's spot; the
          // attacker itself is not removed in this branch.
          if (event.getDamager().getType() == EntityType.CREEPER)
          {
            event.setCancelled(true);
            // Replacement mobs go into the attacker's own world.
            event.getDamager().getLocation().getWorld()
                .spawn(event.getDamager().getLocation(), Creeper.class);
          }


          // Attackers that are already dead get no cancellation from the type checks below.
          if (!event.getDamager().isDead())
          {

            Entity damager = event.getDamager();
            // A fireball, wither skull or thrown potion counts as the mob that threw it; arrows have
            // their own case below.
            if (damager instanceof Projectile && !(damager instanceof Arrow) && ((Projectile) damager).getShooter() != null)
            {
              damager = ((Projectile) damager).getShooter();
            }

            // Type and location are read after the shooter swap, so a ghast's fireball removes and
            // respawns the ghast itself.
            EntityType type = damager.getType();
            Location damagerLoc = damager.getLocation();

            // Each check below is a separate if, but an entity has one type, so at most one branch
            // runs; types not listed, such as another player, still deal damage. A blaze is
            // removed without a replacement.
            if (type == EntityType.BLAZE)
            {
              event.setCancelled(true);
              damager.remove();
            }

            if (type == EntityType.CAVE_SPIDER)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, CaveSpider.class);
            }

            if (type == EntityType.ENDER_DRAGON)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, EnderDragon.class);
            }

            if (type == EntityType.ENDERMAN)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Enderman.class);
            }

            if (type == EntityType.GHAST)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Ghast.class);
            }

            if (type == EntityType.IRON_GOLEM)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, IronGolem.class);
            }

            if (type == EntityType.MAGMA_CUBE)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, MagmaCube.class);
            }

            if (type == EntityType.PIG_ZOMBIE)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, PigZombie.class);
            }

            if (type == EntityType.SKELETON)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Skeleton.class);
            }

            // Arrows reach this branch because they are never swapped for their shooter above;
            // every arrow hit is cancelled, and a skeleton shooter is also replaced by a new
            // skeleton at its location.
            if (type == EntityType.ARROW)
            {
              Arrow arrow = (Arrow) damager;
              // An arrow that no entity shot (a dispenser's) is only blocked.
              if (arrow.getShooter() != null)
              {
                Location shooterLoc = arrow.getShooter().getLocation();

                if (arrow.getShooter().getType() == EntityType.SKELETON)
                {
                  arrow.getShooter().remove();
                  shooterLoc.getWorld().spawn(shooterLoc, Skeleton.class);
                }
              }
              event.setCancelled(true);


            }


            if (type == EntityType.SILVERFISH)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Silverfish.class);
            }

            if (type == EntityType.SLIME)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Slime.class);
            }

            if (type == EntityType.SNOWMAN)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Snowman.class);
            }

            if (type == EntityType.SPIDER)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Spider.class);
            }

            if (type == EntityType.SQUID)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Squid.class);
            }

            if (type == EntityType.WITCH)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Witch.class);
            }

            if (type == EntityType.WITHER)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Wither.class);
            }

            if (type == EntityType.VILLAGER)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Villager.class);
            }

            if (type == EntityType.ZOMBIE)
            {
              event.setCancelled(true);
              damager.remove();
              damagerLoc.getWorld().spawn(damagerLoc, Zombie.class);
            }

          }
        }

    }

  }


  /**
   * Keeps mobs from choosing a player inside a claim whose damage flag is explicitly false:
   * cancelling and clearing the target leaves the mob without that player to chase, which backs up
   * the damage handler above.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onTarget(EntityTargetEvent event)
  {
    if (event.getTarget() instanceof Player)
    {
      Location loc = event.getTarget().getLocation();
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
        if (this.plugin.flag.get(claimid + ".damage") != null && !(Boolean) this.plugin.flag.get(claimid + ".damage"))
        {
          event.setCancelled(true);
          event.setTarget(null);
        }
    }
  }

  /**
   * Uses the spawn location to find the claim; when that claim's spawn flag is explicitly false
   * the listed mob types are cancelled, while types absent from the list, such as cows or pigs,
   * still spawn.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onCreatureSpawnEvent(CreatureSpawnEvent event)
  {
    Location loc = event.getLocation();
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
      if (this.plugin.flag.get(claimid + ".spawn") != null && !(Boolean) this.plugin.flag.get(claimid + ".spawn"))
      {

        // Spawns made through World.spawn, such as the damage handler's replacement mobs, also
        // raise this event, so when an attacker stood in a claim with both flags false its
        // replacement is cancelled here.
        EntityType type = event.getEntity().getType();

        if (type == EntityType.BLAZE)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.CAVE_SPIDER)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.CREEPER)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.ENDER_DRAGON)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.ENDERMAN)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.GHAST)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.IRON_GOLEM)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.MAGMA_CUBE)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.PIG_ZOMBIE)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.SKELETON)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.SILVERFISH)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.SLIME)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.SNOWMAN)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.SPIDER)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.SQUID)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.WITCH)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.WITHER)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.VILLAGER)
        {
          event.setCancelled(true);
        }

        if (type == EntityType.ZOMBIE)
        {
          event.setCancelled(true);
        }
        
        // Giants are checked only here, not in the damage handler.
        if (type == EntityType.GIANT)
        {
          event.setCancelled(true);
        }
      }
  }
}
