package org.bukkit;

/**
 * Stand-in for a Bukkit location: a world and a point on its ground (heights play no part here).
 */
public class Location
{
  private final World world;
  private final double x;
  private final double z;

  public Location(World world, double x, double z)
  {
    this.world = world;
    this.x = x;
    this.z = z;
  }

  public World getWorld() { return world; }

  public double getX() { return x; }

  public double getZ() { return z; }
}
