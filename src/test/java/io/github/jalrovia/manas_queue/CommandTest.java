package io.github.jalrovia.manas_queue;

import static io.github.jalrovia.manas_queue.Console.ONE_ACTIVE;
import static io.github.jalrovia.manas_queue.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.jalrovia.manas_queue.command.ManasQueueCommands;
import io.github.jalrovia.manascore.command.api.CommandRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /manasqueue commands typed on the console, and the dispatch's error paths. */
class CommandTest {
    @TempDir
    Path dir;

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        try (Console console = new Console(dir, null)) {
            console.send("connect Alex");
            Files.writeString(dir.resolve("config/manas_queue.json"), ONE_ACTIVE);
            String out = console.send("manasqueue reload", "connect Bob");
            assertTrue(out.contains("ManasQueue config reloaded.") && out.contains("Player Bob queued at position 1"), out);
        }
    }

    @Test
    void setSavesAtOnceAndRefusesBelowTheMinimum() throws Exception {
        String out = run(dir, null, "manasqueue set activePlayers 3", "/manasqueue set activePlayers 0",
                "manasqueue set queueSize 0", "manasqueue frobnicate");
        assertEquals("Max active players set to 3.\nInteger must not be less than 1, found 0\nMax queue size set to 0.\n"
                + "Unknown or incomplete command: manasqueue frobnicate\n", out.substring(out.indexOf("Max active")));
        assertTrue(run(dir, null).contains("maxActivePlayers=3, maxQueueSize=0"));
    }

    @Test
    void bypassListIgnoresCase() throws Exception {
        String out = run(dir, null, "manasqueue bypass add Steve", "manasqueue bypass add steve", "manasqueue bypass list",
                "manasqueue bypass remove STEVE", "manasqueue bypass remove Steve", "manasqueue bypass list");
        assertEquals("Added Steve to the bypass list.\nsteve is already on the bypass list.\nBypass list: Steve\n"
                + "Removed STEVE from the bypass list.\nSteve is not on the bypass list.\nThe bypass list is empty.\n",
                out.substring(out.indexOf("Added")));
    }

    @Test
    void statusCountsEveryState() throws Exception {
        String out = run(dir, "{maxActivePlayers: 2, maxQueueSize: 5, bypassPlayers: [Vip]}",
                "connect Alex", "connect Vip", "tick", "connect Bob", "connect Carl", "manasqueue status");
        assertTrue(out.contains("Active: 1/2\n Bypassers: 1\n Joining: 1\n Promoting: 0\n In Queue: 1/5"), out);
    }

    @Test
    void flushClearsJoiningButKeepsTheQueue() throws Exception {
        String out = run(dir, ONE_ACTIVE, "connect Alex", "connect Bob", "manasqueue flush", "manasqueue status");
        assertTrue(out.contains("Flushed joining/promoting") && out.contains("Joining: 0\n Promoting: 0\n In Queue: 1/5"), out);
    }

    @Test
    void sourceBelowThePermissionLevelIsRefused() {
        CommandRegistry.registerCommand(ManasQueueCommands.QueueCommand.class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CommandRegistry.dispatch(new class_2168(0, new PrintStream(out, true)), "manasqueue status");
        assertEquals("Unknown or incomplete command: manasqueue status", out.toString().trim());
    }
}
