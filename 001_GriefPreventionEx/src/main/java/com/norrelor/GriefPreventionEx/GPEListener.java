/*
 * Enforces two per-claim flags kept in the plugin's flag store under the keys "<claimId>.damage"
 * and "<claimId>.spawn". A missing key counts as true, and only a stored false switches a rule on.
 * Any interaction while holding a stick reports both flags for the claim at the block being looked
 * at. When damage is false, hits on a player standing in the claim are cancelled, the attacking
 * mob is swapped for a fresh one, and mobs may not target players there. When spawn is false, the
 * listed mob types are stopped from spawning in the claim. gpemobdamage and gpemobspawn write
 * these keys.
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

public class GPEListener implements Listener {
	/**
	 * Gives each handler access to the plugin's flag store, which is read at event time through
	 * plugin.flag.
	 */
	GriefPreventionEx plugin;
	
	GPEListener(GriefPreventionEx plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Runs at HIGH priority and never cancels the event; it only sends messages. The held item is
	 * checked first, so interactions without a stick cost no claim lookup.
	 */
	@EventHandler (priority=EventPriority.HIGH)
	public void onPlayerUse(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if(p.getItemInHand().getType() == Material.STICK){
			// Finds the first non-air block along the player's line of sight, up to 200 blocks
			// away, so the claim is looked up where the player is aiming rather than where they
			// stand.
			Location loc = event.getPlayer().getTargetBlock(null, 200).getLocation();
			Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
			// Outside any claim nothing is sent.
			if(claim != null){
				// Prints the raw stored value, such as "Mob damage is false"; a missing key shows
				// the default message instead.
				if(plugin.flag.get(claim.getID().toString()+".damage")!=null){
					p.sendMessage("Mob damage is "+plugin.flag.get(claim.getID().toString()+".damage"));
				}else{
					p.sendMessage("Mob damage is true!");
				}
				if(plugin.flag.get(claim.getID().toString()+".spawn")!=null){
					p.sendMessage("Mob spawn is "+plugin.flag.get(claim.getID().toString()+".spawn"));
				}else{
					p.sendMessage("Mob spawn is true!");
				}
			}
		}
	}
	
	/**
	 * Runs at HIGHEST so its cancel comes after lower-priority listeners have acted. Only hits on
	 * players are handled; mobs hitting other mobs are untouched.
	 */
	@EventHandler (priority=EventPriority.HIGHEST)
	public void onEntityDamageEvent(EntityDamageByEntityEvent event){
		Entity e = event.getEntity();
		if (e instanceof Player){
			Location loc = e.getLocation();
			Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
			if(claim != null){
				// Only an explicit stored false blocks damage: for claim 12 with no "12.damage"
				// key, the hit goes through as usual.
				if(plugin.flag.get(claim.getID().toString()+".damage")!=null 
                && !(Boolean) plugin.flag.get(claim.getID().toString()+".damage")){
					// A creeper hit is cancelled and another creeper is spawned at its position;
					// CREEPER is not among the types checked below, so no later branch matches it.
					if(event.getDamager().getType() == EntityType.CREEPER){
						event.setCancelled(true);
						// Replacement mobs go to the attacker's own world.
						event.getDamager().getLocation().getWorld().spawn(event.getDamager().getLocation(), Creeper.class);
					}	
							// The attacking mob is removed and replaced by a fresh one at the same spot
							if(!(event.getDamager().isDead())){
							// damager may be reassigned below, so later checks see the shooter
							// rather than the projectile.
							Entity damager = event.getDamager();
							// A fireball, wither skull or thrown potion counts as the mob that threw
							// it; arrows have their own case below.
							if(damager instanceof Projectile && !(damager instanceof Arrow) && ((Projectile) damager).getShooter() != null){
								damager = ((Projectile) damager).getShooter();
							}
							// This is the type after the projectile swap: a ghast's fireball with
							// a known shooter yields GHAST and falls into the ghast branch.
							EntityType type = damager.getType();
							// Saved before remove() so the replacement can still be placed where
							// the attacker stood.
							Location damagerLoc = damager.getLocation();
							// Blazes are removed with no replacement spawned.
							if(type == EntityType.BLAZE){
								event.setCancelled(true);
								damager.remove();
							}	
							// The branches are independent ifs, but a type can match only one of
							// them; any type not listed, such as a wolf, leaves the hit
							// uncancelled.
							if(type == EntityType.CAVE_SPIDER){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, CaveSpider.class);
							}		
							if(type == EntityType.ENDER_DRAGON){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, EnderDragon.class);
							}	
							if(type == EntityType.ENDERMAN){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Enderman.class);
							}	
							if(type == EntityType.GHAST){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Ghast.class);
							}	
							if(type == EntityType.IRON_GOLEM){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, IronGolem.class);
							}	
							if(type == EntityType.MAGMA_CUBE){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, MagmaCube.class);
							}	
							if(type == EntityType.PIG_ZOMBIE){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, PigZombie.class);
							}	
							if(type == EntityType.SKELETON){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Skeleton.class);
							}	
							// Arrows reach here as themselves because the projectile swap above
							// skips them. The hit is cancelled whatever fired it, but only a
							// skeleton shooter is removed and respawned, so an arrow from a player
							// is blocked without touching the player.
							if(type == EntityType.ARROW){
								Arrow arrow = (Arrow) damager;
								if(arrow.getShooter() != null){
									// Read before the shooter is removed, for the same reason as
									// damagerLoc.
									Location shooterLoc = arrow.getShooter().getLocation();
									if(arrow.getShooter().getType()==EntityType.SKELETON){
										arrow.getShooter().remove();
										shooterLoc.getWorld().spawn(shooterLoc, Skeleton.class);
									}
								}
								event.setCancelled(true);
							}
							if(type == EntityType.SILVERFISH){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Silverfish.class);
							}	
							if(type == EntityType.SLIME){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Slime.class);
							}	
							if(type == EntityType.SNOWMAN){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Snowman.class);
							}	
							if(type == EntityType.SPIDER){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Spider.class);
							}	
							if(type == EntityType.SQUID){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Squid.class);
							}	
							if(type == EntityType.WITCH){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Witch.class);
							}	
							if(type == EntityType.WITHER){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Wither.class);
							}	
							// Passive and utility mobs such as villagers are handled the same way
							// as hostile ones.
							if(type == EntityType.VILLAGER){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Villager.class);
							}	
							if(type == EntityType.ZOMBIE){
								event.setCancelled(true);
								damager.remove();
								damagerLoc.getWorld().spawn(damagerLoc, Zombie.class);
							}
							
							}
						}
					
				}
		}
	}
	/**
	 * Stops mobs from choosing a player in a claim whose damage flag is false. Cancelling keeps
	 * the mob from switching to the player, and setting the target to null leaves no new target in
	 * the event.
	 */
	@EventHandler (priority=EventPriority.HIGHEST)
	public void onTarget(EntityTargetEvent event){
	// Only player targets are checked; a mob targeting another mob inside the claim is unaffected.
	if (event.getTarget() instanceof Player){
		Location loc = event.getTarget().getLocation();
		Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
		if(claim != null){
			if(plugin.flag.get(claim.getID().toString()+".damage")!=null 
			   && !(Boolean) plugin.flag.get(claim.getID().toString()+".damage")){
					event.setCancelled(true);
					event.setTarget(null);
			}
		}
	}
   }
	/**
	 * The spawn reason is not checked, so every cause of spawning inside a claim is treated alike.
	 */
	@EventHandler (priority=EventPriority.HIGHEST)
	public void onCreatureSpawnEvent(CreatureSpawnEvent event){
		Location loc = event.getLocation();
		Claim claim = GriefPrevention.instance.dataStore.getClaimAt(loc, true, null);
		if(claim != null){
				// Same rule as for damage: only a stored false stops spawns, and a missing key
				// lets everything spawn.
				if(plugin.flag.get(claim.getID().toString()+".spawn")!=null 
	            && !(Boolean) plugin.flag.get(claim.getID().toString()+".spawn")){
				// Types not listed below, such as cows or pigs, still spawn when the flag is
				// false.
				EntityType type = event.getEntity().getType();
				if(type == EntityType.BLAZE){
					event.setCancelled(true);
				}		
				if(type == EntityType.CAVE_SPIDER){
					event.setCancelled(true);
				}		
				if(type == EntityType.CREEPER){
					event.setCancelled(true);
				}
				if(type == EntityType.ENDER_DRAGON){
					event.setCancelled(true);
				}	
				if(type == EntityType.ENDERMAN){
					event.setCancelled(true);
				}	
				if(type == EntityType.GHAST){
					event.setCancelled(true);
				}
				if(type == EntityType.IRON_GOLEM){
					event.setCancelled(true);
				}	
				if(type == EntityType.MAGMA_CUBE){
					event.setCancelled(true);
				}	
				if(type == EntityType.PIG_ZOMBIE){
					event.setCancelled(true);
				}	
				if(type == EntityType.SKELETON){
					event.setCancelled(true);
				}
				if(type == EntityType.SILVERFISH){
					event.setCancelled(true);
				}	
				if(type == EntityType.SLIME){
					event.setCancelled(true);
				}	
				if(type == EntityType.SNOWMAN){
					event.setCancelled(true);
				}
				if(type == EntityType.SPIDER){
					event.setCancelled(true);
				}	
				if(type == EntityType.SQUID){
					event.setCancelled(true);
				}
				if(type == EntityType.WITCH){
					event.setCancelled(true);
				}	
				if(type == EntityType.WITHER){
					event.setCancelled(true);
				}
				if(type == EntityType.VILLAGER){
					event.setCancelled(true);
				}	
				if(type == EntityType.ZOMBIE){
					event.setCancelled(true);
				}
			}
		}
	}
	
	
}
