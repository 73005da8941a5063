package io.github.jalrovia.manas_queue;

import static io.github.jalrovia.manas_queue.Console.ONE_ACTIVE;
import static io.github.jalrovia.manas_queue.Console.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.jalrovia.manas_queue.client.ManasQueueClient;

import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The local client's queue screen and its Disconnect button, and the rules the screen follows. */
class ClientTest {
    @TempDir
    Path dir;

    @Test
    void screenShowsThePositionUntilThePlayerEntersTheWorld() throws Exception {
        String out = run(dir, ONE_ACTIVE, "connect Alex", "tick", "connect Bob", "connect Carl", "play Steve", "tick 20",
                "quit Alex", "tick 20", "esc", "quit Bob", "tick", "quit Carl", "tick 40");
        assertTrue(out.contains("| #3 | 2 players ahead of you | Players in the queue: 3\n"), out);
        assertTrue(out.contains("| #2 | 1 player ahead of you | Players in the queue: 2\nscreen"), out);
        assertTrue(out.contains("Steve joined the game\n"), out);
        assertFalse(out.substring(out.indexOf("Steve joined")).contains("screen:"), out);
    }

    @Test
    void disconnectButtonLeavesTheQueueForTheMultiplayerScreen() throws Exception {
        String out = run(dir, ONE_ACTIVE, "connect Alex", "tick", "play Steve", "tick 20", "click", "manasqueue status");
        assertTrue(out.contains("Steve lost connection: Left the server queue\nscreen: Play Multiplayer\n"), out);
        assertTrue(out.contains("In Queue: 0/5"), out);
    }

    @Test
    void updatesArriveInPlaceAndPositionZeroCloses() {
        class_310 client = class_310.method_1551();
        ManasQueueClient.handleQueueUpdate(1, 1);
        class_437 screen = client.field_1755;
        assertTrue(client.frame().contains("| #1 | You are next! |"));
        ManasQueueClient.handleQueueUpdate(2, 2);
        assertSame(screen, client.field_1755);
        assertTrue(client.frame().contains("| #2 | 1 player ahead of you | Players in the queue: 2"));
        ManasQueueClient.handleQueueUpdate(0, 2);
        assertNull(client.frame());
    }
}
