// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

    /** Set by the server when it starts. */
    static Server server;

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
