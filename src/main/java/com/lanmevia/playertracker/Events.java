/*
 * Turns player activity into history entries through Main.addToLocation, tagging each with a
 * LocationType. Movement is recorded as the block being left, and only when the player crosses
 * into a different block; commands, chest or double-chest opens, block breaks and block places
 * record the player's current position. addToLocation then skips any entry in the same block as
 * that player's last one.
 */
package com.lanmevia.playertracker;

import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Events implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){

        Location to = event.getTo();
        Location from = event.getFrom();
        // Comparing block coordinates ignores head turns and small moves within one block, which
        // fire this event far more often.
        if (to.getBlockX() != from.getBlockX()
                || to.getBlockY() != from.getBlockY()
                || to.getBlockZ() != from.getBlockZ()) {
            Main.addToLocation(event.getPlayer().getUniqueId(), event.getFrom(), LocationType.MOVE);
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e){
        Main.addToLocation(e.getPlayer().getUniqueId(), e.getPlayer().getLocation(), LocationType.COMMAND);
    }

    @EventHandler
    public void onPlayerOpenInv(InventoryOpenEvent e){
        if(e.getInventory().getHolder() instanceof Chest || e.getInventory().getHolder() instanceof DoubleChest){
            Main.addToLocation(e.getPlayer().getUniqueId(), e.getPlayer().getLocation(), LocationType.CHEST);
        }
    }

    @EventHandler
    public void onPlayerBreak(BlockBreakEvent e){
        Main.addToLocation(e.getPlayer().getUniqueId(), e.getPlayer().getLocation(), LocationType.BREAK);
    }

    @EventHandler
    public void onPlayerPlace(BlockPlaceEvent e){
        Main.addToLocation(e.getPlayer().getUniqueId(), e.getPlayer().getLocation(), LocationType.PLACE);
    }
}
