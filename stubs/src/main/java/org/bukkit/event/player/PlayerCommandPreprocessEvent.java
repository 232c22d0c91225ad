// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event carries no message.
 */
public class PlayerCommandPreprocessEvent extends Event {

    public PlayerCommandPreprocessEvent(Player player) {
        super(player);
    }
}
