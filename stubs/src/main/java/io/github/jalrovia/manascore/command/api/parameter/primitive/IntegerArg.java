// Stand-in for the manascore library's annotation for a whole-number argument with a minimum.
package io.github.jalrovia.manascore.command.api.parameter.primitive;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IntegerArg {
    String value();

    int min();
}
