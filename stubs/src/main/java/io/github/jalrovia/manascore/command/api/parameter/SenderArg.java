// Stand-in for the manascore library's annotation for the parameter that receives the command's source.
package io.github.jalrovia.manascore.command.api.parameter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SenderArg {
}
