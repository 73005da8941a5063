// Stand-in for Architectury's TickEvent: before each server tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_PRE = new Event<>(Server.class);

    interface Server {
        void tick(MinecraftServer server);
    }
}
