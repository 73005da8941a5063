package io.github.jalrovia.manas_queue;

import static io.github.jalrovia.manas_queue.Console.ONE_ACTIVE;
import static io.github.jalrovia.manas_queue.Console.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading, admission, queueing, promotion and clean-up, through the launcher; the server holds one player. */
class QueueTest {
    @TempDir
    Path dir;

    @Test
    void loadsWithDefaultConfigWritten() throws Exception {
        String out = run(dir, null);
        assertTrue(out.contains("ManasQueue loaded — maxActivePlayers=20, maxQueueSize=50"), out);
        assertTrue(Files.readString(dir.resolve("config/manas_queue.json")).contains("\"maxQueueSize\": 50"));
    }

    @Test
    void fullServerAdmitsBypassersIgnoringCaseAndQueueRoomOnly() throws Exception {
        String out = run(dir, "{maxActivePlayers: 1, maxQueueSize: 1, bypassPlayers: [vip]}",
                "connect Alex", "tick", "connect Bob", "connect Carl", "connect VIP", "tick");
        assertFalse(out.contains("Bob was refused"), out);
        assertTrue(out.contains("Carl was refused: The server is full and so is its queue."), out);
        assertTrue(out.contains("VIP joined the game"), out);
        assertTrue(out.contains("Bypasser VIP joined"), out);
    }

    @Test
    void overTheLimitWaitsInConfiguration() throws Exception {
        String out = run(dir, ONE_ACTIVE, "connect Alex", "tick", "connect Bob", "tick 30", "manasqueue status");
        assertTrue(out.contains("Player Bob queued at position 1"), out);
        assertFalse(out.contains("Bob joined"), out);
        assertTrue(out.contains("Active: 1/1"), out);
    }

    @Test
    void leavingPlayerHandsItsSlotToTheHeadOfTheQueue() throws Exception {
        String out = run(dir, ONE_ACTIVE, "connect Alex", "tick", "connect Bob", "connect Carl", "quit Alex", "tick");
        assertTrue(out.contains("Alex left the game"), out);
        assertTrue(out.contains("Bob joined the game"), out);
        assertFalse(out.contains("Carl joined"), out);
    }

    @Test
    void leavingPlayerPromotesNobodyWhileTheLoweredLimitIsMet() throws Exception {
        String out = run(dir, "{maxActivePlayers: 2, maxQueueSize: 5, bypassPlayers: []}", "connect Alex", "tick",
                "connect Bob", "tick", "connect Carl", "manasqueue set activePlayers 1", "quit Alex", "tick");
        assertTrue(out.contains("Alex left the game"), out);
        assertFalse(out.contains("Carl joined"), out);
    }

    @Test
    void disconnectDuringConfigurationLeavesTheQueue() throws Exception {
        String out = run(dir, ONE_ACTIVE, "connect Alex", "tick", "connect Bob", "quit Bob", "manasqueue status");
        assertTrue(out.contains("Bob lost connection: Disconnected"), out);
        assertTrue(out.contains("In Queue: 0/5"), out);
    }

    @Test
    void joiningAndPromotingPlayersCountAgainstTheLimit() throws Exception {
        String out = run(dir, "{maxActivePlayers: 2, maxQueueSize: 5, bypassPlayers: []}",
                "connect Alex", "tick", "connect Bob", "connect Carl", "tick", "quit Alex", "connect Dan");
        assertTrue(out.contains("Player Carl queued at position 1"), out);
        assertTrue(out.contains("Player Dan queued at position 1"), out);
    }

    @Test
    void queueSizeZeroAdmitsNobodyOverTheCap() throws Exception {
        String out = run(dir, "{maxActivePlayers: 1, maxQueueSize: 0, bypassPlayers: []}", "connect Alex", "tick", "connect Bob");
        assertTrue(out.contains("Bob was refused"), out);
    }

    @Test
    void every20TicksExactlyTheFreeSlotsArePromoted() throws Exception {
        try (Console console = new Console(dir, ONE_ACTIVE)) {
            console.send("connect Alex", "tick", "connect Bob", "connect Carl", "connect Dan", "manasqueue set activePlayers 3");
            assertTrue(console.send("tick 18", "manasqueue status").contains("In Queue: 3/5"));
            String out = console.send("tick", "manasqueue status");
            assertTrue(out.contains("Promoting: 2") && out.contains("In Queue: 1/5"), out);
        }
    }
}
