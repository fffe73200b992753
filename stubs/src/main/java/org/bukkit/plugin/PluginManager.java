package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plug-in manager: registers listeners and calls events on them.
 */
public class PluginManager
{
  private final List<Listener> listeners = new ArrayList<Listener>();

  public void registerEvents(Listener listener, JavaPlugin plugin)
  {
    listeners.add(listener);
  }

  /**
   * Calls the event on every @EventHandler method whose parameter takes it, lowest priority first;
   * an exception in one handler is logged and the others still run.
   */
  public void callEvent(Event event)
  {
    for (EventPriority priority : EventPriority.values())
    {
      for (Listener listener : listeners)
      {
        // In this stub only public methods are found, while Bukkit also finds a listener's
        // non-public handlers.
        for (Method method : listener.getClass().getMethods())
        {
          EventHandler handler = method.getAnnotation(EventHandler.class);
          if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event))
          {
            try
            {
              method.invoke(listener, event);
            }
            catch (Exception e)
            {
              Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
            }
          }
        }
      }
    }
  }
}
