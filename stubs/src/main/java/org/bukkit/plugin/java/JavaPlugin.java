// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    /** One configuration for the plugin's life, loaded on the first call from the data folder's config.yml. */
    public FileConfiguration getConfig() {
        if (config == null)
            config = new FileConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }
}
