// Stand-in for the manascore library's config base: the subclass's public fields as JSON in config/<name>.json.
package io.github.jalrovia.manascore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final transient Path file;

    protected Config(String name) {
        this.file = Path.of("config", name + ".json");
    }

    public void load() {
        if (!Files.exists(file)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            Object stored = GSON.fromJson(reader, getClass());
            for (Field field : getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) field.set(this, field.get(stored));
            }
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
