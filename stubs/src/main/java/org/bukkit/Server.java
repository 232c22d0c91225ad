// Stand-in for the Bukkit API and a Minecraft server: it loads the plugin as a server would and
// lets a person act as players by typed lines, one action each (README.md lists them).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this class also owns the one world, the joined
 * players, the commands from plugin.yml and the single plugin. It prints every message, block
 * change, teleport and game-mode change that players receive.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Online> players = new HashMap<>();
    private final World world = new World();
    /** Where all that players are sent is printed. */
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.enable(new File("plugins"));
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Loads the plugin that plugin.yml names, with the data folder pluginsFolder/NAME, and enables it. */
    @SuppressWarnings("unchecked")
    public void enable(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        for (Map.Entry<String, Map<String, String>> command : ((Map<String, Map<String, String>>) description.get("commands")).entrySet())
            commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue().get("usage")));
        plugin.onEnable();
    }

    /** Acts on each line until the line stop or the end of input, then disables the plugin. */
    public void run(BufferedReader in) throws IOException, ReflectiveOperationException {
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
            handle(line);
        plugin.onDisable();
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        if (words.length == 2 && words[0].equals("join")) {
            players.put(words[1], new Online(words[1]));
            return;
        }
        boolean typed = words.length > 1 && words[1].startsWith("/");
        Online player = words.length > 1 ? players.get(typed ? words[0] : words[1]) : null;
        if (player == null) {
            out.println("No player who joined is named in: " + line);
            return;
        }
        try {
            if (typed) {
                type(player, line.substring(line.indexOf('/')));
                return;
            }
            switch (words[0]) {
                case "op":
                    player.op = true;
                    break;
                case "move":
                    Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    pluginManager.callEvent(new PlayerMoveEvent(player, player.location, to));
                    player.location = to;
                    break;
                case "open":
                    InventoryHolder[] holders = {new Chest() {}, new DoubleChest(), new InventoryHolder() {}};
                    int kind = Arrays.asList("chest", "doublechest", "furnace").indexOf(words[2]);
                    pluginManager.callEvent(new InventoryOpenEvent(player, new Inventory(holders[kind])));
                    break;
                case "break":
                    pluginManager.callEvent(new BlockBreakEvent(player));
                    player.location.getBlock().setType(Material.AIR);
                    break;
                case "place":
                    Material type = Material.valueOf(words[2]);
                    pluginManager.callEvent(new BlockPlaceEvent(player));
                    player.location.getBlock().setType(type);
                    break;
                default:
                    throw new IllegalArgumentException(words[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Not a line this server takes: " + line);
        }
    }

    /** The player types a command line such as /track NAME. */
    private void type(Player player, String message) throws ReflectiveOperationException {
        pluginManager.callEvent(new PlayerCommandPreprocessEvent(player));
        String[] words = message.substring(1).split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null)
            player.sendMessage("Unknown command.");
        else
            command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * This is an exact, case-sensitive lookup, whereas Bukkit's getPlayer also matches names by
     * prefix and ignores case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** A player who joined: joins at 0 64 0 in SURVIVAL, and holds the permissions once op. */
    private class Online implements Player {

        private final String name;
        private final UUID uniqueId;
        private Location location = new Location(world, 0, 64, 0);
        private GameMode gameMode = GameMode.SURVIVAL;
        private boolean op;

        Online(String name) {
            this.name = name;
            uniqueId = UUID.nameUUIDFromBytes(name.getBytes());
        }

        private void send(String what) {
            out.println("[" + name + "] " + what);
        }

        private String at(Location location) {
            return location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
        }

        public UUID getUniqueId() {
            return uniqueId;
        }

        public Location getLocation() {
            return location;
        }

        public GameMode getGameMode() {
            return gameMode;
        }

        public void setGameMode(GameMode mode) {
            gameMode = mode;
            send("gamemode " + mode);
        }

        public void teleport(Location location) {
            this.location = location;
            send("teleport " + at(location));
        }

        public void sendBlockChange(Location location, Material type, byte data) {
            send("block " + at(location) + ": " + type + ":" + data);
        }

        public void sendMessage(String message) {
            send("message: " + message);
        }

        /**
         * Any permission, whatever its name, is granted exactly when the player is op, whereas
         * Bukkit checks the named permission and its default.
         */
        public boolean hasPermission(String permission) {
            return op;
        }
    }
}
