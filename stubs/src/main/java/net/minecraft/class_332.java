// Stand-in for Minecraft's DrawContext: the renderer, which records the texts drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    final List<String> texts = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    /**
     * Draws nothing here, unlike the real fill, which paints the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
        texts.add(text.getString());
    }

    public void method_25300(class_327 renderer, String text, int x, int y, int color) {
        texts.add(text);
    }

    public class_4587 method_51448() {
        return matrices;
    }
}
