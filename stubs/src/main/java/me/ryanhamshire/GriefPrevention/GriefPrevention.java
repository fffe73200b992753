package me.ryanhamshire.GriefPrevention;

/**
 * Small working replacement of the GriefPrevention plug-in, whose claims GriefPreventionEx flags.
 */
public class GriefPrevention
{
  /**
   * Set when the class loads in this stub; the real plug-in sets it when it is enabled.
   */
  public static GriefPrevention instance = new GriefPrevention();

  public DataStore dataStore = new DataStore();
}
