/*
 * Handles three player-only commands: /track shows another online player's recorded history to the
 * sender as fake glass blocks and moves the sender there in spectator mode, /untrack hides those
 * blocks and sends the sender back, and /settracklimit stores the history length. Histories come
 * from Main.getPlayerLocations. oldTracks remembers which entries each viewer was shown so they
 * can be reverted, and playerBack remembers where to return them. Both maps are static, so the
 * three executor instances registered in Main share them. Each successful branch returns true, and
 * every other path reaches the final return false.
 */
package com.lanmevia.playertracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{

    /**
     * Per viewer, the track entries currently drawn for them; blocks are reverted from this list
     * before a new drawing and on /untrack.
     */
    private static HashMap<UUID, List<PlayerTrack>> oldTracks = new HashMap<>();
    /**
     * Per viewer, the location and game mode to restore; its presence is what /untrack treats as
     * "currently tracking".
     */
    private static HashMap<UUID, PlayerBack> playerBack  = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        final Main main = Main.getInstance();

        // Console and other non-player senders fall through to return false.
        if(sender instanceof Player){

            if(command.getName().equalsIgnoreCase("track")) {
                if (sender.hasPermission("playertracker.track")) {
                    if (args.length > 0 && args[0].length() > 0) {
                        Player target = Bukkit.getPlayer(args[0]);
                        // Bukkit.getPlayer finds only online players. The target also needs a
                        // recorded list, and addToLocation never creates one without a first
                        // entry, which is what get(0) further down relies on.
                        if(target != null && main.getPlayerLocations(target.getUniqueId()) != null){

                            // Revert the viewer's previous drawing by resending each position's
                            // real block type and data, so the old glass vanishes before the new
                            // track is shown.
                            if(oldTracks.containsKey(((Player) sender).getUniqueId())){
                                if(oldTracks.get(((Player) sender).getUniqueId()).size() > 0){
                                    for (PlayerTrack location : oldTracks.get(((Player) sender).getUniqueId())) {
                                        ((Player) sender).sendBlockChange(location.getLocation(), location.getLocation().getBlock().getType(), location.getLocation().getBlock().getData());
                                    }

                                    oldTracks.remove(((Player) sender).getUniqueId());
                                }
                            }

                            // A fresh list is started even when nothing was drawn before.
                            oldTracks.put(((Player) sender).getUniqueId(), new ArrayList<>());

                            // Walks Main's live list, oldest entry first, giving each kind its own
                            // glass variant; sendBlockChange only alters what this viewer sees,
                            // not the server's blocks.
                            for(PlayerTrack location : main.getPlayerLocations(target.getUniqueId())){

                                if(location.getType() == LocationType.MOVE)
                                    ((Player) sender).sendBlockChange(location.getLocation(), Material.GLASS, (byte) 0);
                                else if(location.getType() == LocationType.COMMAND)
                                    ((Player) sender).sendBlockChange(location.getLocation(), Material.STAINED_GLASS, (byte) 14);
                                else if(location.getType() == LocationType.CHEST)
                                    ((Player) sender).sendBlockChange(location.getLocation(), Material.STAINED_GLASS, (byte) 4);
                                else if(location.getType() == LocationType.BREAK)
                                    ((Player) sender).sendBlockChange(location.getLocation(), Material.STAINED_GLASS, (byte) 10);
                                else if(location.getType() == LocationType.PLACE)
                                    ((Player) sender).sendBlockChange(location.getLocation(), Material.STAINED_GLASS, (byte) 11);

                                // Recording every drawn entry lets both revert loops restore
                                // exactly these positions.
                                oldTracks.get(((Player) sender).getUniqueId()).add(location);
                            }

                            // Only the first /track stores a return point, so tracking a second
                            // player without /untrack keeps the original location and game mode.
                            // The viewer is then sent to index 0, the oldest entry, because
                            // addToLocation drops from the front.
                            if(!playerBack.containsKey(((Player) sender).getUniqueId()))
                                playerBack.put(((Player) sender).getUniqueId(), new PlayerBack(((Player) sender).getLocation(), ((Player) sender).getGameMode(), true));

                            ((Player) sender).setGameMode(GameMode.SPECTATOR);
                            ((Player) sender).teleport(oldTracks.get(((Player) sender).getUniqueId()).get(0).getLocation());

                            sender.sendMessage(ChatColor.GREEN + "Track has been sent!");
                            return true;
                        } else {
                            // Reached when the target is offline or has no recorded history; the
                            // method then returns false.
                            sender.sendMessage("It was null.");
                        }
                    }
                }
            } else if(command.getName().equalsIgnoreCase("untrack")) {
                if(sender.hasPermission("playertracker.track")) {
                    boolean check = false;
                    if (playerBack.containsKey(((Player) sender).getUniqueId())) {
                        if (oldTracks.containsKey(((Player) sender).getUniqueId())) {

                            if (oldTracks.get(((Player) sender).getUniqueId()).size() > 0) {
                                for (PlayerTrack location : oldTracks.get(((Player) sender).getUniqueId())) {
                                    ((Player) sender).sendBlockChange(location.getLocation(), location.getLocation().getBlock().getType(), location.getLocation().getBlock().getData());
                                }
                            }
                        }
                        // A copy marked as not tracking replaces the stored object before its
                        // location and game mode are read back.
                        PlayerBack update = new PlayerBack(playerBack.get(((Player) sender).getUniqueId()));
                        update.setTracking(false);

                        playerBack.put(((Player) sender).getUniqueId(), update);

                        ((Player)sender).teleport(playerBack.get(((Player)sender).getUniqueId()).getLocation());
                        ((Player)sender).setGameMode(playerBack.get(((Player)sender).getUniqueId()).getGamemode());
                        check = true;

                        if(check) {
                            // Removing the return point lets the next /track record a fresh one.
                            playerBack.remove(((Player) sender).getUniqueId());
                            sender.sendMessage(ChatColor.GREEN + "Teleported back and gamemode set back.");
                            return true;
                        } else {
                            sender.sendMessage(ChatColor.RED + "You're currently not tracking anyone.");
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "You're currently not tracking anyone.");
                    }
                }
            } else if(command.getName().equalsIgnoreCase("settracklimit")){
                if(sender.hasPermission("playertracker.set")) {
                    if (args.length > 0) {
                        try {

                            // A non-numeric argument throws NumberFormatException, caught below to
                            // print the syntax hint.
                            int newLimit = Integer.parseInt(args[0]);

                            // Zero is accepted; a negative value falls through and the method
                            // returns false.
                            if(newLimit > -1){
                                // addToLocation reads this key on every call, so the new limit
                                // governs the next recorded entry.
                                main.getConfig().set("GLOBAL.TRACKLIMIT", newLimit);
                                main.saveConfig();
                                sender.sendMessage(ChatColor.GREEN + "New limit has been set.");
                                return true;
                            }

                        } catch (Exception e){
                            sender.sendMessage("Incorrect syntax! /settracklimit <Amount>");
                        }
                    }
                }
            }
        }
        // Returning false makes Bukkit send the command's usage message to the sender.
        return false;
    }

}
