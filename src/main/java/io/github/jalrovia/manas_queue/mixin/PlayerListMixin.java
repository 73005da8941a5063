/*
 * Runs after the server's login check and rewrites its "server full" refusal, so bypassers and
 * players the queue can still take are let in. When the queue has no room, the refusal becomes the
 * mod's own queue-full message. Null results and other refusals pass through unchanged.
 */
package io.github.jalrovia.manas_queue.mixin;

import com.mojang.authlib.GameProfile;

import io.github.jalrovia.manas_queue.QueueManager;

import java.net.SocketAddress;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3324.class)
public class PlayerListMixin {

    @Inject(method = "method_14586(Ljava/net/SocketAddress;Lcom/mojang/authlib/GameProfile;)Lnet/minecraft/class_2561;", at = @At("RETURN"), cancellable = true)
    private void manas_queue$allowQueuedPlayers(SocketAddress address, GameProfile profile, CallbackInfoReturnable<class_2561> cir) {
        class_2561 result = cir.getReturnValue();
        // A null result means the player was already allowed, so there is nothing to change.
        if (result == null) return;

        // A full server still admits bypassers and players who fit into the queue
        if (result.method_10851() instanceof class_2588 translatable
                && "multiplayer.disconnect.server_full".equals(translatable.method_11022())) {
            // Bypassers are checked first, so they get in even when canAcceptInQueue() would say
            // no.
            if (QueueManager.getInstance().isBypasser(profile.getName())) {
                cir.setReturnValue(null);
            } else if (QueueManager.getInstance().canAcceptInQueue()) {
                cir.setReturnValue(null);
            } else {
                cir.setReturnValue(class_2561.method_43471("manas_queue.message.queue_full"));
            }
        }
    }
}
