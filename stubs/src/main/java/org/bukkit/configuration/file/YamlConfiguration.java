package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration, read and written through snakeyaml.
 */
public class YamlConfiguration extends FileConfiguration
{
  public void load(File file) throws IOException
  {
    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
    {
      // Malformed YAML throws snakeyaml's unchecked exception here; Bukkit wraps it in an
      // InvalidConfigurationException.
      Object loaded = new Yaml().load(reader);
      root = loaded instanceof Map ? sections((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>();
    }
  }

  /** Section keys read back as strings, so a claim ID written as 12 is found under "12". */
  private static Map<String, Object> sections(Map<?, ?> map)
  {
    Map<String, Object> section = new LinkedHashMap<String, Object>();
    for (Map.Entry<?, ?> entry : map.entrySet())
    {
      Object value = entry.getValue();
      section.put(String.valueOf(entry.getKey()), value instanceof Map ? sections((Map<?, ?>) value) : value);
    }
    return section;
  }

  public void save(File file) throws IOException
  {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    // Unlike Bukkit, no parent folders are created, so a missing folder fails.
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
    {
      new Yaml(options).dump(root, writer);
    }
  }
}
