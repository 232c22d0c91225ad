// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
}
