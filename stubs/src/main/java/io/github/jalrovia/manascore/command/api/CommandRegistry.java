// Stand-in for the manascore library's command registry: runs a typed line through the registered @Execute methods.
package io.github.jalrovia.manascore.command.api;

import io.github.jalrovia.manascore.command.api.parameter.SenderArg;
import io.github.jalrovia.manascore.command.api.parameter.primitive.IntegerArg;
import io.github.jalrovia.manascore.command.api.parameter.primitive.LiteralArg;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2561;

public final class CommandRegistry {
    private static final Map<String, Object> COMMANDS = new HashMap<>();

    public static void registerCommand(Class<?> type) {
        try {
            COMMANDS.put(type.getAnnotation(Command.class).value(), type.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot register " + type, e);
        }
    }

    public static void dispatch(class_2168 source, String line) {
        String[] words = line.trim().split("\\s+");
        Object command = COMMANDS.get(words[0]);
        String error = "Unknown or incomplete command: " + line;
        for (Method method : command == null ? new Method[0] : command.getClass().getMethods()) {
            Permission permission = method.getAnnotation(Permission.class);
            if (!method.isAnnotationPresent(Execute.class)
                    || permission != null && source.level < permission.permissionLevel().level) continue;
            try {
                Object[] args = bind(method.getParameters(), words, source);
                if (args != null) {
                    method.invoke(command, args);
                    return;
                }
            } catch (IllegalArgumentException e) {
                error = e.getMessage();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        source.method_9213(class_2561.method_43470(error));
    }

    /** The arguments for the words after the root one, or null when they don't fit the parameters. */
    private static Object[] bind(Parameter[] parameters, String[] words, class_2168 source) {
        Object[] args = new Object[parameters.length];
        int next = 1;
        for (int i = 0; i < parameters.length; i++) {
            LiteralArg literal = parameters[i].getAnnotation(LiteralArg.class);
            IntegerArg integer = parameters[i].getAnnotation(IntegerArg.class);
            if (parameters[i].isAnnotationPresent(SenderArg.class)) {
                args[i] = source;
            } else if (next == words.length || literal != null && !literal.value().equals(words[next])
                    || integer != null && !words[next].matches("-?\\d{1,9}")) {
                return null;
            } else if (literal != null) {
                args[i] = words[next++];
            } else if (integer != null) {
                int value = Integer.parseInt(words[next++]);
                if (value < integer.min()) {
                    throw new IllegalArgumentException("Integer must not be less than " + integer.min() + ", found " + value);
                }
                args[i] = value;
            } else {
                args[i] = String.join(" ", Arrays.copyOfRange(words, next, words.length));
                next = words.length;
            }
        }
        return next == words.length ? args : null;
    }
}
