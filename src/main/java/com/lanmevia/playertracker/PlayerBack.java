/*
 * Holds a tracking viewer's return point: the location and game mode to restore, plus a tracking
 * flag. The copy constructor takes over the same field values, which Commands uses to clear the
 * flag on a new object instead of changing the stored one.
 */
package com.lanmevia.playertracker;

import org.bukkit.GameMode;
import org.bukkit.Location;

public class PlayerBack {

    private Location location;
    private GameMode gamemode;
    private boolean isTracking;

    public PlayerBack(Location location, GameMode gamemode, boolean isTracking) {
        this.location = location;
        this.gamemode = gamemode;
        this.isTracking = isTracking;
    }

    public PlayerBack(PlayerBack playerBack){
        this.location = playerBack.getLocation();
        this.gamemode = playerBack.getGamemode();
        this.isTracking = playerBack.isTracking();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public GameMode getGamemode() {
        return gamemode;
    }

    public void setGamemode(GameMode gamemode) {
        this.gamemode = gamemode;
    }

    public boolean isTracking() {
        return isTracking;
    }

    public void setTracking(boolean tracking) {
        isTracking = tracking;
    }
}
