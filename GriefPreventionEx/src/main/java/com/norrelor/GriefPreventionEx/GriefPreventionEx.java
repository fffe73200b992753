package com.norrelor.GriefPreventionEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; owns the flag file and its in-memory configuration, which the commands and
 * listener share.
 */
public class GriefPreventionEx extends JavaPlugin
{  
  File flagFile;
  FileConfiguration flag;
  // Stays false when the flag file could not be read, so that file is never saved over.
  boolean flagLoaded;
  
    public void onEnable() 
   {
        getLogger().info("GreifPreventionEx onEnable has been invoked!");
        
        //Create Template flagFile if one does not exist
        getLogger().info("GreifPreventionEx loading flag file!");
        flagFile = new File(getDataFolder(), "flagFile.yml");
        // Copying the bundled template has to happen before loading so the first load finds a
        // file; any failure is only printed.
        try{ firstRun();}catch (Exception e) { e.printStackTrace(); }
        flag = new YamlConfiguration();
        // A load failure is printed and leaves the configuration empty, so every flag then reads
        // as absent, meaning allowed, and the unread file is left as it is on disable.
        loadYamls();
        
        getCommand("gpemobspawn").setExecutor(new GPECommandExecutor(this));
        getCommand("gpemobdamage").setExecutor(new GPECommandExecutor(this));

        Bukkit.getPluginManager().registerEvents(new GPEListener(this), this);
   }
 
 
 
   public void onDisable() 
   {
     getLogger().info("GreifPreventionEx onDisable has been invoked!");
     // Flags are written to disk only here, so changes made since enable are lost if the server
     // stops without disabling the plugin.
     saveYamls();
   }
   
   
 
   private void firstRun() throws Exception{
       // An existing file is never overwritten, so edits made by players survive restarts.
       if(!flagFile.exists()){                                   //Checks if the yaml exists
           flagFile.getParentFile().mkdirs();                      //Creates the data folder if not present
           copy(getResource("flag.yml"), flagFile);  //Copies the yaml from inside the jar to outside
       }
   }

    /**
     * Copies the stream in 1024-byte chunks and closes both streams only on success; errors are
     * printed, not rethrown.
     */
    private void copy(InputStream in, File file){               //Function to actually copy the file
     try{
     OutputStream out = new FileOutputStream(file);
     byte[] buf = new byte[1024];
     int len;
     while((len=in.read(buf))>0){
        out.write(buf,0,len);
     }
     out.close();
     in.close();
     }catch(Exception e){
         e.printStackTrace();
     }
 }
 
   public void loadYamls() { //Loads the flag yaml
     try {
       flag.load(flagFile);
       flagLoaded = true;
     } catch (Exception e) {
       e.printStackTrace();
     } 
   }
   
   public void saveYamls(){  //Saves the flag yaml
     if (!flagLoaded) {
       return;
     }
     try {
         flag.save(flagFile);
     } catch (Exception e) {
         e.printStackTrace();
     }
   }
 
}
