/*
 * Tests GriefPreventionEx end to end on the stub Bukkit server. Each test gets a fresh claim store
 * and a newly loaded plug-in whose data folder lies in a temporary directory. It then types
 * commands and fires interact, damage, target and spawn events. It checks the flags kept under
 * paths such as "1.damage" and the ordered messages that players and the console got. Calling
 * enable again starts a new server and plug-in over the same plugins folder, which is how restarts
 * are tested.
 */
package com.norrelor.GriefPreventionEx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.DataStore;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in as the stand-in server loads it, in claim 1 of alice's (0,0 to 20,20) with the
 * subclaim 2 (5,5 to 10,10).
 */
public class GriefPreventionExTest
{
  /**
   * Lets a claim's owner toggle mob damage there; a non-owner needs the ".other" permission
   * instead, and the owner holding only ".other" is refused.
   */
  private static final String DAMAGE_SELF = "griefpreventionex.gpemobdamage.self";

  @Rule
  public TemporaryFolder plugins = new TemporaryFolder();
  private Server server;
  private World world;
  private GriefPreventionEx plugin;
  private File flagFile;

  @Before
  public void start() throws Exception
  {
    // GriefPrevention.instance is static and shared by every test, so the store is replaced before
    // the claims are added and before the plug-in is enabled.
    GriefPrevention.instance.dataStore = new DataStore();
    Claim claim = new Claim(1L, "alice", 0, 0, 20, 20, null);
    GriefPrevention.instance.dataStore.addClaim(claim);
    // Claim 2 lies inside claim 1, so the stub store returns claim 2 for points from 5 to 10 on
    // both axes and claim 1 elsewhere up to 20.
    GriefPrevention.instance.dataStore.addClaim(new Claim(2L, "alice", 5, 5, 10, 10, claim));
    flagFile = new File(plugins.getRoot(), "GriefPreventionEx/flagFile.yml");
    enable();
  }

  /**
   * Each call installs a new Server in Bukkit and loads the plug-in again, so later commands and
   * events reach only the newest instance, while the kept plugins folder lets it find the flag
   * file already there.
   */
  private void enable() throws Exception
  {
    server = new Server();
    Bukkit.setServer(server);
    world = server.getWorld("world");
    // The classes folder is loaded like a jar, so plugin.yml and flag.yml must already be built
    // into target/classes.
    plugin = (GriefPreventionEx) server.loadPlugin(new File("target/classes"), plugins.getRoot());
  }

  private Player player(String name, double x, double z, String... permissions)
  {
    return new Player(name, new Location(world, x, z), permissions);
  }

  private void use(Player player, Material material, double x, double z)
  {
    // The stub player has no line of sight, so lookAt sets the block the plug-in will get from
    // getTargetBlock.
    player.setItemInHand(new ItemStack(material));
    player.lookAt(new Location(world, x, z));
    server.getPluginManager().callEvent(new PlayerInteractEvent(player));
  }

  /** A mob of the type, already in the world where the player stands. */
  private Entity mob(EntityType type, Entity beside)
  {
    Entity mob = type.create(beside.getLocation());
    // Added straight to the world's list, so no CreatureSpawnEvent fires and a spawn flag cannot
    // stop it.
    beside.getLocation().getWorld().getEntities().add(mob);
    return mob;
  }

  private boolean hit(Entity attacker, Entity victim)
  {
    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim);
    server.getPluginManager().callEvent(event);
    return event.isCancelled();
  }

  private int count(EntityType type)
  {
    int count = 0;
    for (Entity entity : world.getEntities())
    {
      count += entity.getType() == type ? 1 : 0;
    }
    return count;
  }

  private Player damageOff()
  {
    Player alice = player("alice", 1, 1, DAMAGE_SELF, "griefpreventionex.gpemobspawn.self");
    // The damage flag starts unset and the first toggle sets it to false; the messages are cleared
    // so each test checks only its own.
    server.dispatchCommand(alice, "/gpemobdamage");
    server.messages.clear();
    return alice;
  }

  @Test
  public void enableCopiesTheTemplateAndRegistersTheCommands() throws Exception
  {
    assertArrayEquals(Files.readAllBytes(new File("target/classes/flag.yml").toPath()), Files.readAllBytes(flagFile.toPath()));
    assertNotNull(server.getPluginCommand("gpemobspawn").getExecutor());
    assertNotNull(server.getPluginCommand("gpemobdamage").getExecutor());
  }

  @Test
  public void anExistingFlagFileIsNotOverwritten() throws Exception
  {
    // start already created the file from the template; overwriting it and enabling again checks
    // that an existing file is read as it is, not replaced.
    Files.write(flagFile.toPath(), "'1':\n  damage: false\n".getBytes(StandardCharsets.UTF_8));
    enable();
    assertEquals("'1':\n  damage: false\n", new String(Files.readAllBytes(flagFile.toPath()), StandardCharsets.UTF_8));
    assertEquals(false, plugin.flag.get("1.damage"));
  }

  @Test
  public void mobDamageTogglesTheClaimFlag()
  {
    Player alice = player("alice", 1, 1, DAMAGE_SELF);
    server.dispatchCommand(alice, "/gpemobdamage");
    assertEquals(false, plugin.flag.get("1.damage"));
    server.dispatchCommand(alice, "/gpemobdamage");
    assertEquals(true, plugin.flag.get("1.damage"));
    assertEquals(Arrays.asList("[alice] Mob damage to player set to false on claim: 1",
        "[alice] Mob damage to player set to true on claim: 1"), server.messages);
  }

  @Test
  public void mobSpawnTogglesTheClaimFlag()
  {
    server.dispatchCommand(player("alice", 1, 1, "griefpreventionex.gpemobspawn.self"), "/gpemobspawn");
    assertEquals(false, plugin.flag.get("1.spawn"));
    assertEquals(Arrays.asList("[alice] Mob spawning set to false on claim: 1"), server.messages);
  }

  @Test
  public void permissionsDecideWhoToggles()
  {
    // alice owns claim 1 but holds only ".other" and is refused; bob holds ".self" but is not the
    // owner and is refused; only bob with ".other" changes the flag.
    server.dispatchCommand(player("alice", 1, 1, "griefpreventionex.gpemobdamage.other"), "/gpemobdamage");
    server.dispatchCommand(player("bob", 1, 1, DAMAGE_SELF), "/gpemobdamage");
    assertNull(plugin.flag.get("1.damage"));
    server.dispatchCommand(player("bob", 1, 1, "griefpreventionex.gpemobdamage.other"), "/gpemobdamage");
    assertEquals(false, plugin.flag.get("1.damage"));
    assertEquals(Arrays.asList("[alice] WOAH Buddy!!! You don't have permission to do this!!",
        "[bob] WOAH Buddy!!! You don't have permission to change other peoples flags!",
        "[bob] Mob damage to player set to false on claim: 1"), server.messages);
  }

  @Test
  public void argumentsAndTheConsoleAreRefused()
  {
    // Any argument makes the command return false, so the server also sends the usage line with
    // <command> replaced by the label.
    server.dispatchCommand(player("alice", 1, 1, DAMAGE_SELF), "/gpemobdamage on");
    server.dispatchCommand(server.getConsoleSender(), "/gpemobspawn");
    assertNull(plugin.flag.get("1.damage"));
    assertEquals(Arrays.asList("[alice] Don't use arguments", "[alice] /gpemobdamage",
        "[console] This command can only be ran by a player.", "[console] /gpemobspawn"), server.messages);
  }

  @Test
  public void outsideAnyClaimNothingIsSaidOrSet()
  {
    // (30,30) lies outside claim 1's 0 to 20 square, so neither the command nor the stick says
    // anything and no section "1" appears.
    Player carol = player("carol", 30, 30, DAMAGE_SELF, "griefpreventionex.gpemobdamage.other");
    server.dispatchCommand(carol, "/gpemobdamage");
    use(carol, Material.STICK, 30, 30);
    assertEquals(Collections.emptyList(), server.messages);
    assertNull(plugin.flag.get("1"));
  }

  @Test
  public void aSubclaimUsesItsParentsFlag()
  {
    // (7,7) and (8,8) fall in subclaim 2, yet the toggle names claim 1 and the stick reports claim
    // 1's flag.
    Player alice = player("alice", 7, 7, DAMAGE_SELF);
    server.dispatchCommand(alice, "/gpemobdamage");
    use(alice, Material.STICK, 8, 8);
    assertEquals(Arrays.asList("[alice] Mob damage to player set to false on claim: 1",
        "[alice] Mob damage is false", "[alice] Mob spawn is true!"), server.messages);
  }

  @Test
  public void aStickTellsTheFlagsOfTheClaimInSight()
  {
    Player alice = damageOff();
    // Holding air says nothing; the stick reports the claim at the block looked at (1,1), not
    // where carol stands at (30,30).
    use(alice, Material.AIR, 1, 1);
    Player carol = player("carol", 30, 30);
    use(carol, Material.STICK, 1, 1);
    assertEquals(Arrays.asList("[carol] Mob damage is false", "[carol] Mob spawn is true!"), server.messages);
  }

  @Test
  public void mobHitsAreBlockedWhereDamageIsOff()
  {
    Player alice = damageOff();
    Entity blaze = mob(EntityType.BLAZE, alice);
    // Each mob attacker is removed once its hit is cancelled, yet the counts expect one zombie,
    // skeleton and ghast left afterwards, and two creepers after the creeper's hit.
    assertTrue(hit(blaze, alice));
    assertTrue(blaze.isDead());
    assertTrue(hit(mob(EntityType.CREEPER, alice), alice));
    assertEquals(2, count(EntityType.CREEPER));
    Entity zombie = mob(EntityType.ZOMBIE, alice);
    assertTrue(hit(zombie, alice));
    assertTrue(zombie.isDead());
    assertEquals(1, count(EntityType.ZOMBIE));
    Arrow arrow = (Arrow) mob(EntityType.ARROW, alice);
    LivingEntity skeleton = (LivingEntity) mob(EntityType.SKELETON, alice);
    // For a projectile the shooter is removed, and an arrow with no shooter is still cancelled.
    arrow.setShooter(skeleton);
    assertTrue(hit(arrow, alice));
    assertTrue(skeleton.isDead());
    assertEquals(1, count(EntityType.SKELETON));
    assertTrue(hit(mob(EntityType.ARROW, alice), alice));
    Projectile fireball = (Projectile) mob(EntityType.FIREBALL, alice);
    LivingEntity ghast = (LivingEntity) mob(EntityType.GHAST, alice);
    fireball.setShooter(ghast);
    assertTrue(hit(fireball, alice));
    assertTrue(ghast.isDead());
    assertEquals(1, count(EntityType.GHAST));
    // The stub claim store ignores worlds, so (1,1) here is still claim 1: the hit is cancelled,
    // but the zombie stays in this world's list and the main world's zombie count is unchanged.
    World nether = new World();
    Player inNether = new Player("alice", new Location(nether, 1, 1));
    assertTrue(hit(mob(EntityType.ZOMBIE, inNether), inNether));
    assertEquals(EntityType.ZOMBIE, nether.getEntities().get(0).getType());
    assertEquals(1, count(EntityType.ZOMBIE));
  }

  @Test
  public void hitsGoThroughUnlessDamageIsOffWhereThePlayerStands()
  {
    Player bob = player("bob", 1, 1);
    // Hits go through before damage is turned off, outside any claim, and when the victim is not a
    // player.
    assertFalse(hit(mob(EntityType.ZOMBIE, bob), bob));
    damageOff();
    Player carol = player("carol", 30, 30);
    assertFalse(hit(mob(EntityType.ZOMBIE, carol), carol));
    Entity pig = mob(EntityType.PIG, bob);
    assertFalse(hit(mob(EntityType.ZOMBIE, pig), pig));
  }

  @Test
  public void mobsCannotTargetWhereDamageIsOff()
  {
    EntityTargetEvent event = new EntityTargetEvent(damageOff());
    server.getPluginManager().callEvent(event);
    assertTrue(event.isCancelled());
    assertNull(event.getTarget());
  }

  @Test
  public void listedMobsDoNotSpawnWhereSpawnIsOff()
  {
    Player alice = damageOff();
    server.dispatchCommand(alice, "/gpemobspawn");
    Location there = new Location(world, 2, 2);
    // A cancelled spawn shows as a dead entity; zombies are blocked but pigs still spawn.
    assertTrue(world.spawnEntity(there, EntityType.ZOMBIE).isDead());
    assertFalse(world.spawnEntity(there, EntityType.PIG).isDead());
    // With spawning also off, no skeleton or zombie is expected to remain, unlike the counts of
    // one in the damage-only test.
    assertTrue(hit(mob(EntityType.SKELETON, alice), alice));
    assertEquals(0, count(EntityType.SKELETON));
    assertEquals(0, count(EntityType.ZOMBIE));
  }

  @Test
  public void flagsAreSavedOnDisableAndReadBack() throws Exception
  {
    damageOff();
    // Disabling saves the flags; after a restart a zombie's hit on alice is still cancelled, so
    // damage=false was read back.
    server.disablePlugins();
    enable();
    Player alice = player("alice", 1, 1);
    assertTrue(hit(mob(EntityType.ZOMBIE, alice), alice));
    // An unclosed YAML list cannot be parsed; enabling and disabling over it must leave the file
    // exactly as written.
    Files.write(flagFile.toPath(), "'1': [damage\n".getBytes(StandardCharsets.UTF_8));
    enable();
    server.disablePlugins();
    assertEquals("'1': [damage\n", new String(Files.readAllBytes(flagFile.toPath()), StandardCharsets.UTF_8));
  }
}
