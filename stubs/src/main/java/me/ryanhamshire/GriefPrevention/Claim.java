package me.ryanhamshire.GriefPrevention;

import org.bukkit.Location;

/**
 * Small working replacement of a GriefPrevention claim: an owner's area between two corners, or a
 * subclaim inside its parent.
 */
public class Claim
{
  private final Long id;
  private final String ownerName;
  private final int x1, z1, x2, z2;
  public Claim parent;

  public Claim(Long id, String ownerName, int x1, int z1, int x2, int z2, Claim parent)
  {
    this.id = id;
    this.ownerName = ownerName;
    this.x1 = Math.min(x1, x2);
    this.z1 = Math.min(z1, z2);
    this.x2 = Math.max(x1, x2);
    this.z2 = Math.max(z1, z2);
    this.parent = parent;
  }

  public Long getID() { return id; }

  /** A subclaim's owner is its parent's. */
  public String getOwnerName() { return parent != null ? parent.getOwnerName() : ownerName; }

  /** Null on a top-level claim. */
  public Long getSubClaimID() { return parent != null ? id : null; }

  boolean contains(Location location)
  {
    return location.getX() >= x1 && location.getX() <= x2 && location.getZ() >= z1 && location.getZ() <= z2;
  }
}
