// Stand-in for the Bukkit API.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** Every event here is a player's. */
public abstract class Event {

    private final Player player;

    protected Event(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
