package io.github.jalrovia.manas_queue.fabric;

import io.github.jalrovia.manas_queue.ManasQueue;

import net.fabricmc.api.ModInitializer;

public final class ManasQueueFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ManasQueue.init();
    }
}
