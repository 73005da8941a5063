// Stand-in for Minecraft's ClientConnection: a player's connection, configuring or in the world.
package net.minecraft;

public class class_2535 {
    public class_8610 configuration;
    public class_8673 client;
    private class_3222 player;
    private class_3324 playerManager;

    public void send(class_2596<?> packet) {
        // Only cookie packets reach a local client here, while the real ClientConnection sends
        // every packet over the network.
        if (client != null && packet instanceof class_9150 cookie) client.method_56149(cookie);
    }

    void enterWorld(class_3222 player, class_3324 playerManager) {
        configuration = null;
        this.player = player;
        this.playerManager = playerManager;
        if (client != null) class_310.method_1551().method_1507(null);
        playerManager.join(player);
    }

    public void method_10747(class_2561 reason) {
        if (configuration != null) {
            configuration.method_10839(new class_9812(reason));
        } else if (player != null) {
            playerManager.leave(player);
        }
        configuration = null;
        player = null;
    }
}
