// Stand-in for Minecraft's PlayerManager: the players in the world, capped at max-players.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import dev.architectury.event.events.common.PlayerEvent;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final int maxPlayers;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public class_2561 method_14586(SocketAddress address, GameProfile profile) {
        // Only the player cap is checked here, while the real check also refuses banned or
        // unwhitelisted players.
        return players.size() >= maxPlayers ? class_2561.method_43471("multiplayer.disconnect.server_full") : null;
    }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(player -> player.method_5667().equals(id)).findFirst().orElse(null);
    }

    public void join(class_3222 player) {
        players.add(player);
        System.out.println(player.method_5477().getString() + " joined the game");
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
    }

    public void leave(class_3222 player) {
        players.remove(player);
        System.out.println(player.method_5477().getString() + " left the game");
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
    }
}
