// Stand-in for Minecraft's ServerCommandSource: a permission level and an output for feedback and errors.
package net.minecraft;

import java.io.PrintStream;
import java.util.function.Supplier;

public class class_2168 {
    public final int level;
    private final PrintStream output;

    public class_2168(int level, PrintStream output) {
        this.level = level;
        this.output = output;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.println(feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        output.println(error.getString());
    }
}
