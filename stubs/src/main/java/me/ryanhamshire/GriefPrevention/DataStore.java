package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/**
 * Small working replacement of GriefPrevention's claim store: the claims, and the one at a place.
 */
public class DataStore
{
  private final List<Claim> claims = new ArrayList<Claim>();

  /** Adds a claim (a subclaim too), as a player claiming land would. */
  public void addClaim(Claim claim) { claims.add(claim); }

  /**
   * The claim whose area holds the location, the subclaim where it falls in one, or null. Heights
   * and worlds play no part here, and nothing is cached.
   */
  public Claim getClaimAt(Location location, boolean ignoreHeight, Claim cachedClaim)
  {
    Claim found = null;
    for (Claim claim : claims)
    {
      if (claim.contains(location) && (found == null || claim.parent != null))
      {
        found = claim;
      }
    }
    return found;
  }
}
