// Stand-in for the dedicated server's console, with this machine's one client: reads its lines from standard input.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import io.github.jalrovia.manascore.command.api.CommandRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_8610;
import net.minecraft.class_8673;

public class Main {
    public static void main(String[] args) throws IOException {
        // The player cap comes from the first argument, default 20, while the real server reads
        // max-players from server.properties.
        MinecraftServer server = new MinecraftServer(args.length > 0 ? Integer.parseInt(args[0]) : 20);
        class_310 client = class_310.method_1551();
        class_2168 console = new class_2168(4, System.out);
        Map<String, class_2535> connections = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            class_437 screen = client.field_1755;
            try {
                switch (words[0]) {
                    case "connect", "play" -> {
                        String name = words[1];
                        GameProfile profile = new GameProfile(
                                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
                        class_2561 refusal = server.method_3760().method_14586(new InetSocketAddress(0), profile);
                        if (refusal != null) {
                            System.out.println(name + " was refused: " + refusal.getString());
                        } else {
                            class_2535 connection = new class_2535();
                            if (words[0].equals("play")) connection.client = new class_8673(connection);
                            connections.put(name, connection);
                            new class_8610(server, connection, profile).method_52409();
                        }
                    }
                    case "quit" -> connections.getOrDefault(words[1], new class_2535())
                            .method_10747(class_2561.method_43470("Disconnected"));
                    case "tick" -> {
                        // Ticks run only on this command, while the real server ticks by itself
                        // twenty times a second.
                        for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) server.tick();
                    }
                    case "esc" -> {
                        if (screen != null && screen.method_25422()) client.method_1507(null);
                    }
                    case "click" -> {
                        if (screen != null && !screen.buttons.isEmpty()) screen.buttons.get(0).press();
                    }
                    default -> CommandRegistry.dispatch(console, line.trim().replaceFirst("^/", ""));
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot run '" + line + "': " + e);
            }
            String frame = client.frame();
            if (frame != null) System.out.println(frame);
        }
        server.stop();
    }
}
