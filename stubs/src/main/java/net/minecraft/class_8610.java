// Stand-in for Minecraft's ServerConfigurationNetworkHandler: runs a player's configuration tasks, then lets it into the world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class class_8610 {
    private static final class_8605.class_8606 JOIN_WORLD = new class_8605.class_8606("join_world");
    private final MinecraftServer server;
    private final class_2535 connection;
    private final GameProfile field_45022;
    private final Queue<class_8605> field_45023 = new ConcurrentLinkedQueue<>();
    private class_8605 task;

    public class_8610(MinecraftServer server, class_2535 connection, GameProfile profile) {
        this.server = server;
        this.connection = connection;
        this.field_45022 = profile;
        connection.configuration = this;
    }

    public void method_52409() {
        // The game's own last task: the client acknowledges it, seen here on the next server tick.
        field_45023.add(new class_8605() {
            public void method_52376(Consumer<class_2596<?>> sender) {
                server.execute(() -> {
                    if (connection.configuration == class_8610.this) method_52406(JOIN_WORLD);
                });
            }

            public class_8606 method_52375() {
                return JOIN_WORLD;
            }
        });
        next();
    }

    public void method_52406(class_8605.class_8606 key) {
        // A key that is not the current task's is ignored here, while the real handler throws
        // IllegalStateException.
        if (task != null && task.method_52375().equals(key)) next();
    }

    private void next() {
        task = field_45023.poll();
        if (task != null) {
            task.method_52376(connection::send);
        } else {
            connection.enterWorld(new class_3222(field_45022), server.method_3760());
        }
    }

    public void method_10839(class_9812 info) {
        System.out.println(field_45022.getName() + " lost connection: " + info.reason().getString());
    }
}
