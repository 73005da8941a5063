package io.github.jalrovia.manas_queue.fabric.client;

import io.github.jalrovia.manas_queue.client.ManasQueueClient;

import net.fabricmc.api.ClientModInitializer;

public final class ManasQueueFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ManasQueueClient.init();
    }
}
