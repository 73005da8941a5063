package io.github.jalrovia.manas_queue.client;

import net.minecraft.class_2535;
import net.minecraft.class_310;

/**
 * Client-side entry point for ManasQueue.
 */
public final class ManasQueueClient {

    /**
     * The connection held while waiting in the queue, closed by the queue screen's
     * disconnect button.
     */
    public static class_2535 queueConnection = null;

    /** Client initialisation hook; currently does nothing. */
    public static void init() {}

    /**
     * Shows, updates or closes the queue screen for a queue-position update.
     *
     * @param position queue position (1-based); 0 or less closes the queue screen
     * @param total    total players currently queued
     */
    public static void handleQueueUpdate(int position, int total) {
        class_310 mc = class_310.method_1551();
        // Zero or negative positions close the screen, but only when a QueueScreen is showing; any
        // other screen is left alone.
        if (position > 0) {
            // An open screen is updated in place instead of being replaced, so repeated updates do
            // not rebuild it.
            if (mc.field_1755 instanceof QueueScreen screen) {
                screen.updatePosition(position, total);
            } else {
                mc.method_1507(new QueueScreen(position, total));
            }
        } else {
            // Promoted — close the queue screen.
            if (mc.field_1755 instanceof QueueScreen) {
                mc.method_1507(null);
            }
        }
    }
}
