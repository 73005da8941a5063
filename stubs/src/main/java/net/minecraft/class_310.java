// Stand-in for Minecraft's MinecraftClient: the local client's screen and its task queue.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22789 = 427;
            screen.field_22790 = 240;
            screen.method_25426();
        }
    }

    /** Runs the queued tasks, then draws the open screen; returns what it drew, or null with no screen. */
    public String frame() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 == null) return null;
        class_332 context = new class_332();
        field_1755.method_25394(context, 0, 0, 0);
        return "screen: " + String.join(" | ", context.texts);
    }
}
