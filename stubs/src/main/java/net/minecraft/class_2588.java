// Stand-in for Minecraft's TranslatableTextContent: a key looked up in the loaded language, en_us.
package net.minecraft;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public class class_2588 {
    /**
     * Only this mod's en_us file is read, while the game also loads its own language files.
     */
    private static final Map<?, ?> LANGUAGE = new Gson().fromJson(new InputStreamReader(
            class_2588.class.getResourceAsStream("/assets/manas_queue/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
    private final String key;
    private final Object[] args;

    class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    String format() {
        Object pattern = LANGUAGE.get(key);
        return pattern == null ? key : String.format((String) pattern, Arrays.stream(args)
                .map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray());
    }
}
