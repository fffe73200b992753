package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bukkit's file configuration: values under dotted paths, "12.damage" being "damage"
 * in the section "12".
 */
public abstract class FileConfiguration
{
  protected Map<String, Object> root = new LinkedHashMap<String, Object>();

  public Object get(String path)
  {
    Object value = root;
    for (String key : path.split("\\."))
    {
      if (!(value instanceof Map))
      {
        return null;
      }
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }

  @SuppressWarnings("unchecked")
  public void set(String path, Object value)
  {
    String[] keys = path.split("\\.");
    Map<String, Object> section = root;
    for (int i = 0; i < keys.length - 1; i++)
    {
      if (!(section.get(keys[i]) instanceof Map))
      {
        section.put(keys[i], new LinkedHashMap<String, Object>());
      }
      section = (Map<String, Object>) section.get(keys[i]);
    }
    // A null value is stored as an entry here, whereas Bukkit's set removes the key.
    section.put(keys[keys.length - 1], value);
  }

  public abstract void load(File file) throws IOException;

  public abstract void save(File file) throws IOException;
}
