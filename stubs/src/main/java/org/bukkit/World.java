// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * The blocks of one world; a block that was never set is AIR.
 */
public class World {

    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block());
    }
}
