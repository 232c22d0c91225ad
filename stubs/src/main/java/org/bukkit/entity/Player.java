// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    UUID getUniqueId();

    Location getLocation();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    void teleport(Location location);

    /** Shows the block to this player alone; the world keeps its own. */
    void sendBlockChange(Location location, Material type, byte data);
}
