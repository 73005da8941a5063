// Stand-in for Minecraft's server: its player manager, ticks and stop.
package net.minecraft.server;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(int maxPlayers) {
        this.playerManager = new class_3324(maxPlayers);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Runs the task during the next tick. */
    public void execute(Runnable task) {
        // Always queued here, while the real execute runs the task at once when called on the
        // server thread.
        tasks.add(task);
    }

    public void tick() {
        int due = tasks.size();
        TickEvent.SERVER_PRE.invoker().tick(this);
        for (; due > 0; due--) tasks.poll().run();
    }

    public void stop() {
        System.out.println("Stopping server");
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
    }
}
