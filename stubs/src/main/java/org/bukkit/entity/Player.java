package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Bukkit player: a name, a place, the permissions given, the item held and the block
 * looked at (which the host sets, as the stand-in has no sight lines).
 */
public class Player extends LivingEntity implements CommandSender
{
  private final String name;
  private final List<String> permissions;
  private ItemStack itemInHand = new ItemStack(Material.AIR);
  private Block targetBlock;

  public Player(String name, Location location, String... permissions)
  {
    this.name = name;
    this.location = location;
    this.permissions = Arrays.asList(permissions);
  }

  public String getName() { return name; }

  public boolean hasPermission(String permission) { return permissions.contains(permission); }

  public void sendMessage(String message) { Bukkit.getServer().tell(name, message); }

  public ItemStack getItemInHand() { return itemInHand; }

  public void setItemInHand(ItemStack item) { itemInHand = item; }

  /**
   * In this stub both arguments are ignored and the result is null until lookAt, while Bukkit
   * traces the sight line.
   */
  public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) { return targetBlock; }

  public void lookAt(Location location) { targetBlock = new Block(location); }
}
