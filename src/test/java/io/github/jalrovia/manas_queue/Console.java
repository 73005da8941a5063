package io.github.jalrovia.manas_queue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The launcher started as the README starts it, with max-players 1, in its own working directory. */
final class Console implements AutoCloseable {
    static final String ONE_ACTIVE = "{maxActivePlayers: 1, maxQueueSize: 5, bypassPlayers: []}";
    private final Process process;
    private final PrintStream in;
    private final BufferedReader out;

    Console(Path dir, String config) throws IOException {
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/manas_queue.json"), config);
        }
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher", "1")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        in = new PrintStream(process.getOutputStream(), true, StandardCharsets.UTF_8);
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Types the lines and returns what they printed (with anything printed before). */
    String send(String... lines) throws IOException {
        in.println(String.join("\n", lines) + "\nsync");
        StringBuilder printed = new StringBuilder();
        for (String line; (line = out.readLine()) != null && !line.endsWith("command: sync"); ) printed.append(line).append('\n');
        return printed.toString();
    }

    static String run(Path dir, String config, String... lines) throws Exception {
        try (Console console = new Console(dir, config)) {
            return console.send(lines);
        }
    }

    @Override
    public void close() throws Exception {
        in.println("stop");
        out.transferTo(Writer.nullWriter());
        process.waitFor();
    }
}
