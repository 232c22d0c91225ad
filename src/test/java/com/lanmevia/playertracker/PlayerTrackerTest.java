package com.lanmevia.playertracker;

import static org.bukkit.ChatColor.GREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the plugin as the stand-in server does and acts through its typed lines. The plugin's
 * state is static, so each test has its own player names.
 */
public class PlayerTrackerTest {

    /**
     * This is the data folder that Server.enable builds from target/plugins and the plugin.yml
     * name, plus the config.yml that getConfig reads.
     */
    private static final File CONFIG = new File("target/plugins/PlayerTracker/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // The file is deleted so that enable must write the default limit of 10 rather than load
        // the file an earlier test left.
        CONFIG.delete();
        // Using UTF-8 here and in run keeps the section sign of coloured messages intact.
        server = new Server(new PrintStream(out, true, "UTF-8"));
        server.enable(new File("target/plugins"));
    }

    /** Returns what the lines printed. */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines)
            server.handle(line);
        return out.toString("UTF-8");
    }

    private String config() throws Exception {
        return new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8");
    }

    private List<PlayerTrack> points(String name) {
        return Main.getInstance().getPlayerLocations(server.getPlayer(name).getUniqueId());
    }

    private List<String> track(String name) {
        return points(name).stream().map(point -> point.getType() + " " + point.getLocation().getBlockX()).collect(Collectors.toList());
    }

    /** The player joins and records MOVE, COMMAND, CHEST, BREAK and PLACE at x 0 to 4. */
    private void record(String name) throws Exception {
        // Each later move starts in the block of the point just recorded, so only the first move,
        // from x 0, is expected in the track.
        run("join @,move @ 1 64 0,@ /help,move @ 2 64 0,open @ chest,move @ 3 64 0,break @,move @ 4 64 0,place @ STONE".replace("@", name).split(","));
    }

    @Test
    public void enableWritesLimitAndCommandsReachTheExecutor() throws Exception {
        assertEquals("GLOBAL:\n  TRACKLIMIT: 10\n", config());
        // This is printed for /track Nobody and for /track I1, who has no points. The usage
        // follows because PluginCommand sends it when the executor returns false.
        String track = "[O1] message: It was null.\n[O1] message: /track <player>\n";
        assertEquals(track + track + "[O1] message: \u00a7cYou're currently not tracking anyone.\n[O1] message: /untrack\n"
                + "[O1] message: Incorrect syntax! /settracklimit <Amount>\n[O1] message: /settracklimit <Amount>\n[O1] message: /settracklimit <Amount>\n",
                run("join O1", "op O1", "join I1", "O1 /track Nobody", "O1 /track I1", "O1 /untrack", "O1 /settracklimit many", "O1 /settracklimit -1"));
        assertEquals("GLOBAL:\n  TRACKLIMIT: 10\n", config());
    }

    @Test
    public void recordsEachActionInOrder() throws Exception {
        record("R2");
        assertEquals(Arrays.asList("MOVE 0", "COMMAND 1", "CHEST 2", "BREAK 3", "PLACE 4"), track("R2"));
    }

    @Test
    public void skipsStepsInOneBlockRepeatsInTheLastBlockAndOtherContainers() throws Exception {
        run("join R3", "move R3 0.5 64 0.5");
        assertNull(points("R3"));
        // The break at x 0 and the move out of block 0 add nothing. The furnace is skipped, while
        // the double chest at x 1 counts as CHEST.
        run("R3 /help", "break R3", "move R3 1 64 0", "open R3 furnace", "open R3 doublechest");
        assertEquals(Arrays.asList("COMMAND 0", "CHEST 1"), track("R3"));
    }

    @Test
    public void trackDrawsGlassSpectatesAndGoesToTheOldestPoint() throws Exception {
        record("R4");
        // The oldest point is shown as GLASS and the others as STAINED_GLASS with each type's
        // expected data, then the viewer spectates at the oldest point.
        assertEquals("[V4] block 0,64,0: GLASS:0\n[V4] block 1,64,0: STAINED_GLASS:14\n[V4] block 2,64,0: STAINED_GLASS:4\n"
                + "[V4] block 3,64,0: STAINED_GLASS:10\n[V4] block 4,64,0: STAINED_GLASS:11\n"
                + "[V4] gamemode SPECTATOR\n[V4] teleport 0,64,0\n[V4] message: " + GREEN + "Track has been sent!\n",
                run("join V4", "op V4", "V4 /track R4"));
    }

    @Test
    public void untrackRevertsTheGlassAndReturnsToBeforeTheFirstTrack() throws Exception {
        record("R5");
        // V5 stands at 9 70 9 before the first /track, and untrack must return there rather than
        // to the oldest point.
        run("join V5", "op V5", "move V5 9 70 9", "V5 /track R5");
        // These are the world's own blocks: AIR except for the STONE placed at x 4, because
        // sendBlockChange never changed them.
        String real = "[V5] block 0,64,0: AIR:0\n[V5] block 1,64,0: AIR:0\n[V5] block 2,64,0: AIR:0\n"
                + "[V5] block 3,64,0: AIR:0\n[V5] block 4,64,0: STONE:0\n";
        // A second /track first restores these blocks, then draws the glass again.
        assertTrue(run("V5 /track R5").startsWith(real + "[V5] block 0,64,0: GLASS:0\n"));
        assertEquals(real + "[V5] teleport 9,70,9\n[V5] gamemode SURVIVAL\n[V5] message: " + GREEN + "Teleported back and gamemode set back.\n",
                run("V5 /untrack"));
    }

    @Test
    public void setTrackLimitSavesAndBoundsNewTracks() throws Exception {
        assertEquals("[O6] message: " + GREEN + "New limit has been set.\n", run("join O6", "op O6", "O6 /settracklimit 2"));
        run("join R6", "move R6 1 64 0", "move R6 2 64 0", "move R6 3 64 0");
        assertEquals("GLOBAL:\n  TRACKLIMIT: 2\n", config());
        // The three moves start at x 0, 1 and 2; with a limit of 2, only the newest two are
        // expected.
        assertEquals(Arrays.asList("MOVE 1", "MOVE 2"), track("R6"));
    }

    @Test
    public void playerWithoutPermissionsGetsOnlyTheUsage() throws Exception {
        record("R7");
        // Without op, hasPermission is false, so each command prints only its usage.
        assertEquals("[N7] message: /track <player>\n[N7] message: /untrack\n[N7] message: /settracklimit <Amount>\n",
                run("join N7", "N7 /track R7", "N7 /untrack", "N7 /settracklimit 3"));
        assertEquals("GLOBAL:\n  TRACKLIMIT: 10\n", config());
    }
}
