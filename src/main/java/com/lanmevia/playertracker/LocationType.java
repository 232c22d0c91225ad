/*
 * Kinds of recorded activity, each drawn with its own glass block.
 */
package com.lanmevia.playertracker;

public enum LocationType {
    MOVE,
    COMMAND,
    CHEST,
    BREAK,
    PLACE;
}
