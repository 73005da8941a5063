// Stand-in for Minecraft's Text: a literal string or a translatable key with arguments.
package net.minecraft;

/**
 * Literal content is a bare String here, while Minecraft's getContent gives a TextContent.
 */
public class class_2561 {
    private final Object content;

    private class_2561(Object content) {
        this.content = content;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(new class_2588(key, args));
    }

    public Object method_10851() {
        return content;
    }

    public String getString() {
        return content instanceof class_2588 translatable ? translatable.format() : (String) content;
    }
}
