package io.github.jalrovia.manas_queue;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_8605;
import net.minecraft.class_8610;
import net.minecraft.class_9150;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link class_8605} that keeps a player in the configuration phase
 * until promoted, sending queue-position cookies in the meantime.
 *
 * <p>{@link #sendQueueUpdate(int, int)} emits a cookie packet on {@link #COOKIE_KEY}
 * carrying the position and the total queue size.
 */
public class QueueConfigurationTask implements class_8605 {

    public static final class_8605.class_8606 TYPE =
            new class_8605.class_8606("manas_queue:queue");

    public static final class_2960 COOKIE_KEY =
            class_2960.method_60655(ManasQueue.MOD_ID, "queue_position");

    private final class_8610 listener;
    private final UUID playerId;
    private Consumer<class_2596<?>> packetSender;

    public QueueConfigurationTask(class_8610 listener, UUID playerId) {
        this.listener = listener;
        this.playerId = playerId;
    }

    /**
     * Start hook: captures the packet sender so we can send cookies.
     * Does NOT send an initial update.
     */
    @Override
    public void method_52376(Consumer<class_2596<?>> sender) {
        // Until this runs packetSender stays null, so isStarted() is false and tick() skips this
        // task's updates.
        this.packetSender = sender;
    }

    @NotNull
    @Override
    public class_8605.class_8606 method_52375() {
        return TYPE;
    }

    /**
     * Sends an updated queue cookie (position + total). No-op before the task
     * has started — {@link QueueManager} only calls this after {@link #isStarted()}.
     */
    public void sendQueueUpdate(int position, int total) {
        // Updates sent before start are dropped, not buffered.
        if (packetSender == null) return;

        // ByteBuffer writes big-endian: position 3, total 7 gives 00 00 00 03 00 00 00 07.
        byte[] data = ByteBuffer.allocate(8)
                .putInt(position)
                .putInt(total)
                .array();
        packetSender.accept(new class_9150(COOKIE_KEY, data));
    }

    /**
     * Completes the configuration task so the player can leave the configuration phase.
     */
    public void complete() {
        // Exceptions are caught so a failed completion cannot escape into QueueManager's promotion
        // loop while it holds the lock.
        try {
            listener.method_52406(TYPE);
        } catch (Exception e) {
            // The player may have already disconnected; only log at debug level.
            ManasQueue.LOG.debug("Failed to complete queue task (player may have disconnected)", e);
        }
    }

    /** {@code true} once the task has been started and a packet sender is available. */
    public boolean isStarted() {
        return packetSender != null;
    }

    public UUID getPlayerId() {
        return playerId;
    }
}
