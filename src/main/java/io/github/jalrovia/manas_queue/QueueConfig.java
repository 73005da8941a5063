package io.github.jalrovia.manas_queue;

import io.github.jalrovia.manascore.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * ManasQueue settings, stored in config/manas_queue.json.
 */
public class QueueConfig extends Config {
    /** Players counted in the world at once; the rest wait in the queue. */
    public int maxActivePlayers = 20;
    /** Players that can wait in the queue at once. */
    public int maxQueueSize = 50;
    /** Names (any case) that join past the limit and never queue. */
    public List<String> bypassPlayers = new ArrayList<>();

    public QueueConfig() {
        super(ManasQueue.MOD_ID);
    }
}
