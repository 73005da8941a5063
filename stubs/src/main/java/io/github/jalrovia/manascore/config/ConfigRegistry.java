// Stand-in for the manascore library's config registry: one loaded instance of each config class.
package io.github.jalrovia.manascore.config;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Map<Class<?>, Config> CONFIGS = new HashMap<>();

    public static void registerConfig(Config config) {
        CONFIGS.put(config.getClass(), config);
        config.load();
    }

    public static Config getConfig(Class<? extends Config> type) {
        return CONFIGS.get(type);
    }
}
