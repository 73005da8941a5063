// Stand-in for the manascore library's annotation giving a handler's permission node and level.
package io.github.jalrovia.manascore.command.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {
    String value();

    PermissionLevel permissionLevel();

    enum PermissionLevel {
        ADMIN(3);

        public final int level;

        PermissionLevel(int level) {
            this.level = level;
        }
    }
}
