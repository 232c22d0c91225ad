// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR,
    DIRT,
    STONE,
    GLASS,
    STAINED_GLASS;
}
