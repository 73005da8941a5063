// Stand-in for the manascore library's annotation for an argument that takes the rest of the line.
package io.github.jalrovia.manascore.command.api.parameter.primitive;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TextArg {
    String name();
}
