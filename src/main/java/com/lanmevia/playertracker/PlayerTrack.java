package com.lanmevia.playertracker;

import org.bukkit.Location;

/**
 * One recorded point of a player's track: where it was and which kind of action it was.
 */
public class PlayerTrack {

    private Location location;
    private LocationType type;

    public PlayerTrack(Location location, LocationType type) {
        this.location = location;
        this.type = type;
    }

    public Location getLocation() {
        return location;
    }

    public LocationType getType() {
        return type;
    }
}
