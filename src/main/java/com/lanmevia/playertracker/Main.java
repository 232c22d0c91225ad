/*
 * Plugin entry point that keeps a bounded per-player position history in a static map. onEnable
 * caches the configuration and writes the default limit before registering the listener, because
 * addToLocation reads that limit on every event. Events feeds addToLocation, and Commands reads
 * the same lists back through getPlayerLocations.
 */
package com.lanmevia.playertracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    private static Main main;
    /**
     * Each list holds the oldest entry at index 0 and the newest at the end.
     */
    private static HashMap<UUID, List<PlayerTrack>> tracker = new HashMap<>();
    private static FileConfiguration config;

    @Override
    public void onEnable() {
        super.onEnable();

        config = getConfig();
        makeConfig();

        main = this;

        getServer().getPluginManager().registerEvents(new Events(), this);

        getServer().getPluginCommand("track").setExecutor(new Commands());
        getServer().getPluginCommand("untrack").setExecutor(new Commands());
        getServer().getPluginCommand("settracklimit").setExecutor(new Commands());

    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    public static Main getInstance(){
        return main;
    }

    public static void addToLocation(UUID uuid, Location location, LocationType type){

        if(tracker.get(uuid) != null) {
            // A position in the same block as the last entry is skipped, whatever its type.
            if (tracker.get(uuid).get(tracker.get(uuid).size()-1).getLocation().getBlockX() != location.getBlockX()
                    || tracker.get(uuid).get(tracker.get(uuid).size()-1).getLocation().getBlockZ() != location.getBlockZ()
                    || tracker.get(uuid).get(tracker.get(uuid).size()-1).getLocation().getBlockY() != location.getBlockY()) {

                // With limit 10: at 9 entries the new one is appended; at 10 the oldest is removed
                // first, so the list stays at 10. A player's first entry is added regardless of
                // the limit.
                if (tracker.get(uuid).size() < config.getInt("GLOBAL.TRACKLIMIT")) {
                    tracker.get(uuid).add(new PlayerTrack(location, type));
                } else {
                    tracker.get(uuid).remove(0);
                    tracker.get(uuid).add(new PlayerTrack(location, type));
                }
            }
        } else {
            List<PlayerTrack> locations = new ArrayList<>();
            locations.add(new PlayerTrack(location, type));
            tracker.put(uuid, locations);
        }
    }

    /**
     * Returns the map's own list, so callers see later additions.
     */
    public List<PlayerTrack> getPlayerLocations(UUID uuid){
        if(tracker.containsKey(uuid))
            return tracker.get(uuid);

        return null;
    }

    private void makeConfig() {
        config.addDefault("GLOBAL.TRACKLIMIT", 10);
        config.options().copyDefaults(true);
        saveConfig();
    }
}
