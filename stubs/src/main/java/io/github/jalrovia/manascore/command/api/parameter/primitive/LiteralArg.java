// Stand-in for the manascore library's annotation for a fixed word of a command.
package io.github.jalrovia.manascore.command.api.parameter.primitive;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LiteralArg {
    String value();
}
