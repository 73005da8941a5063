// Stand-in for the manascore library's annotation marking a command's handler method.
package io.github.jalrovia.manascore.command.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Execute {
}
