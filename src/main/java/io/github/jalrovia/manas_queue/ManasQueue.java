/*
 * Wires the queue into the server lifecycle: init registers the config, logs the configured limits
 * and registers the queue command, then routes player join, player quit, server pre-tick and
 * server stopping events to the shared QueueManager singleton. getConfig reads that registered
 * config back by class, so init must register it before any lookup.
 */
package io.github.jalrovia.manas_queue;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import io.github.jalrovia.manas_queue.command.ManasQueueCommands;
import io.github.jalrovia.manascore.command.api.CommandRegistry;
import io.github.jalrovia.manascore.config.ConfigRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ManasQueue — limits simultaneous player count and queues overflow players.
 */
public final class ManasQueue {
    public static final String MOD_ID = "manas_queue";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        // Must come before the log line below, which reads both limits through getConfig.
        ConfigRegistry.registerConfig(new QueueConfig());

        LOG.info("ManasQueue loaded — maxActivePlayers={}, maxQueueSize={}",
                getConfig().maxActivePlayers, getConfig().maxQueueSize);

        // Register the queue command
        CommandRegistry.registerCommand(ManasQueueCommands.QueueCommand.class);

        PlayerEvent.PLAYER_JOIN.register(player ->
                QueueManager.getInstance().onPlayerJoin(player));

        // Frees the player's slot and may promote the head of the queue.
        PlayerEvent.PLAYER_QUIT.register(player ->
                QueueManager.getInstance().onPlayerLeave(player));

        // Runs every tick, but QueueManager only cleans up, promotes and sends position updates on
        // every 20th call.
        TickEvent.SERVER_PRE.register(server ->
                QueueManager.getInstance().tick(server));

        // Reset queue state whenever the server stops
        LifecycleEvent.SERVER_STOPPING.register(server ->
                QueueManager.getInstance().reset());
    }

    public static QueueConfig getConfig() {
        return (QueueConfig) ConfigRegistry.getConfig(QueueConfig.class);
    }
}
