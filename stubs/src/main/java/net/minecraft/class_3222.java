// Stand-in for Minecraft's ServerPlayerEntity: a player in the world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class class_3222 {
    private final GameProfile profile;

    public class_3222(GameProfile profile) {
        this.profile = profile;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }
}
