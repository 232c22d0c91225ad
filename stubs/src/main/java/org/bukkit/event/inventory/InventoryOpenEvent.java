// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit's, this event cannot be cancelled.
 */
public class InventoryOpenEvent extends Event {

    private final Inventory inventory;

    public InventoryOpenEvent(Player player, Inventory inventory) {
        super(player);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
