package io.github.jalrovia.manas_queue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the active player set and the waiting queue.
 *
 * <p>Players in the queue remain in the configuration phase with a
 * {@link QueueConfigurationTask} keeping them there until they are promoted.
 */
public final class QueueManager {

    private static final QueueManager INSTANCE = new QueueManager();

    /** Grace period before a transition entry is treated as stale (30 s). */
    private static final long STALE_TIMEOUT_MS = 30_000L;

    /** Players currently in-world. Counted toward {@code maxActivePlayers}. */
    private final Set<UUID> activePlayers = new HashSet<>();

    /**
     * Bypassers currently in-world. Intentionally NOT counted toward
     * {@code maxActivePlayers} — they join regardless of capacity and don't block
     * regular players from getting their slot.
     */
    private final Set<UUID> bypassActivePlayers = new HashSet<>();

    /**
     * Players currently joining but not yet in-world.
     * Counted toward {@code maxActivePlayers} so nobody double-books a slot. Value is
     * the join-start timestamp for stale-entry cleanup.
     */
    private final Map<UUID, Long> joiningPlayers = new HashMap<>();

    /**
     * Players promoted from the queue but not yet reached onPlayerJoin().
     * Counted toward {@code maxActivePlayers} to prevent over-promotion.
     * Value is the promotion timestamp for stale-entry cleanup.
     */
    private final Map<UUID, Long> promotingPlayers = new HashMap<>();

    /** Insertion-ordered map of UUID → pending task (FIFO queue). */
    private final LinkedHashMap<UUID, QueueConfigurationTask> queuedTasks = new LinkedHashMap<>();

    private int tickCounter = 0;

    private QueueManager() {
    }

    public static QueueManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns {@code true} if the player is configured as a bypasser and joins immediately
     * regardless of current capacity.
     */
    public boolean isBypasser(String playerName) {
        // Case-insensitive match on the name. Reads only config, so it needs no lock.
        return ManasQueue.getConfig().bypassPlayers.stream()
                .anyMatch(name -> name.equalsIgnoreCase(playerName));
    }

    /** Returns the number of bypass players currently in-world. */
    public synchronized int getBypassPlayerCount() {
        return bypassActivePlayers.size();
    }

    /** Returns the number of regular players currently in-world. */
    public synchronized int getActivePlayerCount() {
        return activePlayers.size();
    }

    /** Returns the number of players currently joining (not yet admitted). */
    public synchronized int getJoiningPlayerCount() {
        return joiningPlayers.size();
    }

    /** Returns the count of players promoted from queue but not yet in-world. */
    public synchronized int getPromotingPlayerCount() {
        return promotingPlayers.size();
    }

    /** Returns the number of players waiting in the queue. */
    public synchronized int getQueuedPlayerCount() {
        return queuedTasks.size();
    }

    /**
     * Flushes all queue transition state without affecting in-game players.
     */
    public synchronized void flushTransitionState() {
        // Only joiningPlayers and promotingPlayers are cleared; active players and the queue stay,
        // so the next check may admit more players.
        int cleared = joiningPlayers.size() + promotingPlayers.size();
        joiningPlayers.clear();
        promotingPlayers.clear();
        ManasQueue.LOG.info("Flushed {} transition entries", cleared);
    }

    /**
     * Returns {@code true} when there is space in the queue.
     */
    public synchronized boolean canAcceptInQueue() {
        // Strict less-than: with maxQueueSize 0 nobody can be queued.
        return queuedTasks.size() < ManasQueue.getConfig().maxQueueSize;
    }

    /**
     * Returns {@code true} if the player should be queued rather than admitted immediately.
     * Bypassers never queue. Includes active, joining and promoting players
     * so we never over-admit.
     */
    public synchronized boolean shouldQueue(String playerName) {
        if (isBypasser(playerName)) return false;
        // Same sum as hasReachedLimit(); keep both in step or admission and promotion will
        // disagree. With max 10, 8 active, 1 joining and 1 promoting, the sum is 10, so the player
        // queues.
        int effectiveActive = activePlayers.size() + joiningPlayers.size() + promotingPlayers.size();
        return effectiveActive >= ManasQueue.getConfig().maxActivePlayers;
    }

    /**
     * Marks a player as currently joining. Non-bypassers are counted
     * toward {@code maxActivePlayers} so two simultaneous joins can't both slip through when
     * only one slot is free.
     */
    public synchronized void markJoining(UUID uuid, String playerName) {
        // Bypassers are never recorded, so they never take a counted slot.
        if (!isBypasser(playerName)) {
            joiningPlayers.put(uuid, System.currentTimeMillis());
        }
    }

    /**
     * Adds a player's {@link QueueConfigurationTask} to the end of the queue.
     */
    public synchronized void enqueue(UUID uuid, String name, QueueConfigurationTask task) {
        // Re-queuing an existing UUID replaces its task but keeps its original place in the order.
        queuedTasks.put(uuid, task);
        ManasQueue.LOG.info("Player {} queued at position {} (queue size: {})",
                name, queuedTasks.size(), queuedTasks.size());
    }

    /**
     * Cleans up transition state for a player that disconnected during configuration.
     * Removes them from {@link #joiningPlayers}, {@link #promotingPlayers}, and
     * {@link #queuedTasks}. Never promotes anyone.
     */
    public synchronized void onConfigDisconnect(UUID uuid) {
        // Frees any reserved slot without promoting; the next tick's loop fills it.
        joiningPlayers.remove(uuid);
        promotingPlayers.remove(uuid);

        if (queuedTasks.remove(uuid) != null) {
            ManasQueue.LOG.info("Queued player {} disconnected during config, removed from queue", uuid);
        }
    }

    /**
     * Called when a player joins the world. Removes the player from the transition state
     * and adds them to the active (or bypass) set.
     */
    public synchronized void onPlayerJoin(class_3222 player) {
        UUID uuid = player.method_5667();
        // Clears the reservation before adding to a set so the player is not counted twice.
        joiningPlayers.remove(uuid);
        promotingPlayers.remove(uuid);
        if (isBypasser(player.method_5477().getString())) {
            bypassActivePlayers.add(uuid);
            ManasQueue.LOG.info("Bypasser {} joined (not counted toward {}/{} limit)",
                    player.method_5477().getString(), activePlayers.size(), ManasQueue.getConfig().maxActivePlayers);
        } else {
            activePlayers.add(uuid);
            ManasQueue.LOG.info("Player {} is now active ({}/{} active)",
                    player.method_5477().getString(), activePlayers.size(), ManasQueue.getConfig().maxActivePlayers);
        }
    }

    /**
     * Called when a player quits. For regular players, removes them from the
     * active set and promotes the next queued player (if any) while a slot is free.
     */
    public synchronized void onPlayerLeave(class_3222 player) {
        UUID uuid = player.method_5667();
        // Also clears reservations for players who leave before becoming active.
        joiningPlayers.remove(uuid);
        promotingPlayers.remove(uuid);
        // Bypassers held no counted slot, so their leaving frees nothing.
        if (bypassActivePlayers.remove(uuid)) {
            ManasQueue.LOG.info("Bypasser {} left (no promotion needed)", player.method_5477().getString());
            return;
        }
        if (activePlayers.remove(uuid)) {
            ManasQueue.LOG.info("Active player {} left ({}/{} active), checking queue...",
                    player.method_5477().getString(), activePlayers.size(), ManasQueue.getConfig().maxActivePlayers);
            // Hands the freed slot straight to the head of the queue unless the limit is still met;
            // any further free slots are filled on the next tick.
            if (!hasReachedLimit()) promoteNextLocked();
        }
    }

    /**
     * Called every server tick. Every 20 ticks cleans stale transition state, promotes
     * queued players while slots are free, and refreshes queue-position cookies.
     */
    public synchronized void tick(MinecraftServer server) {
        tickCounter++;
        // Work runs once per 20 calls; the counter restarts at 0 after each run.
        if (tickCounter < 20) return;
        tickCounter = 0;

        // Clean stale entries before any promotion math
        cleanupStale(server);

        // Promote as many queued players as there are free slots
        while (!queuedTasks.isEmpty() && !hasReachedLimit()) {
            // Each promotion adds to promotingPlayers, raising the count in hasReachedLimit(), so
            // the loop stops. With max 10 and 7 counted, three players are promoted.
            promoteNextLocked();
        }

        if (queuedTasks.isEmpty()) return;

        // Positions are 1-based in FIFO order and skip no one, so unstarted tasks still hold their
        // place.
        int total = queuedTasks.size();
        int position = 1;
        for (QueueConfigurationTask task : queuedTasks.values()) {
            if (task.isStarted()) {
                task.sendQueueUpdate(position, total);
            }
            position++;
        }
    }

    /**
     * Removes transition entries whose players are already in-world (found in the
     * server's player list) or have been in transition state too long.
     */
    private void cleanupStale(MinecraftServer server) {
        long now = System.currentTimeMillis();
        joiningPlayers.entrySet().removeIf(e -> {
            // An entry is dropped once the player is in the server's player list.
            if (server.method_3760().method_14602(e.getKey()) != null) return true;
            // Or once strictly more than 30,000 ms have passed: an entry stamped at 1,000 goes at
            // the first run after 31,000.
            return now - e.getValue() > STALE_TIMEOUT_MS;
        });
        promotingPlayers.entrySet().removeIf(e -> {
            if (server.method_3760().method_14602(e.getKey()) != null) return true;
            return now - e.getValue() > STALE_TIMEOUT_MS;
        });
    }

    private boolean hasReachedLimit() {
        // Counts reserved slots too, so promoted players who are not yet in-world block more
        // promotions.
        int effectiveActive = activePlayers.size() + joiningPlayers.size() + promotingPlayers.size();
        return effectiveActive >= ManasQueue.getConfig().maxActivePlayers;
    }

    /** Resets all state. Called when the server is stopping. */
    public synchronized void reset() {
        activePlayers.clear();
        bypassActivePlayers.clear();
        joiningPlayers.clear();
        promotingPlayers.clear();
        queuedTasks.clear();
        // Resets the 20-call cadence so the next server starts fresh.
        tickCounter = 0;
    }

    /** Must be called while holding {@code this} monitor. */
    private void promoteNextLocked() {
        // Empty queue is a no-op, so callers need not check.
        if (queuedTasks.isEmpty()) return;

        Iterator<Map.Entry<UUID, QueueConfigurationTask>> it = queuedTasks.entrySet().iterator();
        var entry = it.next();
        // Taken off the queue before completion, so it no longer gets position updates.
        it.remove();

        UUID uuid = entry.getKey();
        QueueConfigurationTask task = entry.getValue();
        // Reserves the slot until onPlayerJoin or cleanupStale removes it.
        promotingPlayers.put(uuid, System.currentTimeMillis());

        task.complete();
        ManasQueue.LOG.info("Promoted player {} from queue (queue remaining: {})", uuid, queuedTasks.size());
    }

}
