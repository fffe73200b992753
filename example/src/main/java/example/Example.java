/*
 * Each input line is split on whitespace and its first word picks the action. claim and player
 * lines build the scene, a line whose second word starts with "/" types a command, and use, hit,
 * target and spawn lines fire the matching events. Claims are kept by ID text so later lines can
 * name a parent, and players by name. After every line the new server messages are printed, and
 * after hit, target and spawn a result with the entity types now in the main world.
 */
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Loads the plug-in jar named on the command line on the stand-in server, plays the lines
 * typed on standard input, one action a line, and disables the plug-in at the end of input.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    Server server = new Server();
    Bukkit.setServer(server);
    World world = server.getWorld("world");
    // Made absolute so getParentFile is not null for a bare file name; the plug-in's data folder
    // goes beside the jar.
    File jar = new File(args[0]).getAbsoluteFile();
    server.loadPlugin(jar, jar.getParentFile());
    Map<String, Claim> claims = new HashMap<String, Claim>();
    Map<String, Player> players = new HashMap<String, Player>();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    int printed = 0;
    for (String line; (line = in.readLine()) != null;)
    {
      // For example "claim 2 alice 5 5 10 10 1" gives subclaim 2 inside claim 1; a parent ID not
      // seen before gives null and so a top-level claim.
      String[] w = line.trim().split("\\s+");
      String result = null;
      try
      {
        // A blank line splits to one empty word.
        if (w[0].isEmpty() || w[0].startsWith("#"))
        {
          continue;
        }
        else if (w[0].equals("claim"))
        {
          Claim claim = new Claim(Long.valueOf(w[1]), w[2], Integer.parseInt(w[3]), Integer.parseInt(w[4]),
              Integer.parseInt(w[5]), Integer.parseInt(w[6]), w.length > 7 ? claims.get(w[7]) : null);
          claims.put(w[1], claim);
          GriefPrevention.instance.dataStore.addClaim(claim);
        }
        else if (w[0].equals("player"))
        {
          Location at = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]));
          // Words after the coordinates become the player's permissions.
          players.put(w[1], new Player(w[1], at, Arrays.copyOfRange(w, 4, w.length)));
        }
        else if (w.length > 1 && w[1].startsWith("/"))
        {
          String command = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
          // "console" sends as the server console; any other first word must name a player from a
          // player line.
          server.dispatchCommand(w[0].equals("console") ? server.getConsoleSender() : players.get(w[0]), command);
        }
        else if (w[0].equals("use"))
        {
          Player player = players.get(w[1]);
          player.setItemInHand(new ItemStack(Material.valueOf(w[2])));
          player.lookAt(new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4])));
          server.getPluginManager().callEvent(new PlayerInteractEvent(player));
        }
        else if (w[0].equals("hit"))
        {
          // "hit ARROW alice SKELETON" places an arrow shot by a skeleton beside alice and has it
          // hit her; a shooter given for a non-Projectile type fails with ClassCastException.
          Player player = players.get(w[2]);
          Entity attacker = beside(player, EntityType.valueOf(w[1]));
          if (w.length > 3)
          {
            ((Projectile) attacker).setShooter((LivingEntity) beside(player, EntityType.valueOf(w[3])));
          }
          EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, player);
          server.getPluginManager().callEvent(event);
          result = "hit cancelled: " + event.isCancelled();
        }
        else if (w[0].equals("target"))
        {
          Player player = players.get(w[2]);
          // The mob is only placed in the world; the event carries just the player as its target.
          beside(player, EntityType.valueOf(w[1]));
          EntityTargetEvent event = new EntityTargetEvent(player);
          server.getPluginManager().callEvent(event);
          result = "target cancelled: " + event.isCancelled() + ", target: " + (event.getTarget() == null ? "none" : w[2]);
        }
        else if (w[0].equals("spawn"))
        {
          Location at = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]));
          // isDead is true only when the spawn was cancelled, because World.spawnEntity removes a
          // cancelled entity.
          result = "spawn cancelled: " + world.spawnEntity(at, EntityType.valueOf(w[1])).isDead();
        }
        else
        {
          System.out.println("unknown line: " + line);
        }
      }
      catch (RuntimeException e)
      {
        // Missing words, bad numbers, unknown enum names and undeclared players in use, hit and
        // target all land here, and the loop goes on with the next line.
        System.out.println("bad line: " + line + " (" + e + ")");
      }
      // printed counts the messages already shown; nothing here clears the list, so each message
      // is printed once.
      for (; printed < server.messages.size(); printed++)
      {
        System.out.println(server.messages.get(printed));
      }
      if (result != null)
      {
        List<EntityType> mobs = new ArrayList<EntityType>();
        for (Entity entity : world.getEntities())
        {
          mobs.add(entity.getType());
        }
        System.out.println(result + "; in the world: " + mobs);
      }
    }
    // Lets the plug-in run onDisable, which in the tests is when flags get saved.
    server.disablePlugins();
  }

  /** A mob of the type that is already in the world, where the player stands. */
  private static Entity beside(Player player, EntityType type)
  {
    // No CreatureSpawnEvent fires, so a spawn flag cannot stop this mob.
    Entity mob = type.create(player.getLocation());
    player.getLocation().getWorld().getEntities().add(mob);
    return mob;
  }
}
