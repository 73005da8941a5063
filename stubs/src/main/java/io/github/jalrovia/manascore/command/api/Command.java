// Stand-in for the manascore library's annotation naming a command class's root word.
package io.github.jalrovia.manascore.command.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
    String value();
}
