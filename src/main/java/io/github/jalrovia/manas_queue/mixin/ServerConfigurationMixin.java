/*
 * At the start of a connection's configuration step, sends the player either into the queue or
 * straight through. A queued player gets a QueueConfigurationTask that is added to the
 * connection's task queue and also registered with QueueManager under their UUID and name. Every
 * other player is marked as joining. A disconnect during configuration reports the UUID so
 * QueueManager can drop that player's state.
 */
package io.github.jalrovia.manas_queue.mixin;

import com.mojang.authlib.GameProfile;

import io.github.jalrovia.manas_queue.QueueConfigurationTask;
import io.github.jalrovia.manas_queue.QueueManager;

import java.util.Queue;

import net.minecraft.class_8605;
import net.minecraft.class_8610;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8610.class)
public class ServerConfigurationMixin {

    @Shadow
    @Final
    private GameProfile field_45022;

    @Shadow
    @Final
    private Queue<class_8605> field_45023;

    @Inject(method = "method_52409()V", at = @At("HEAD"))
    private void manas_queue$injectQueueTask(CallbackInfo ci) {
        // The decision is made by name, while the queue and joining records below are keyed by
        // UUID.
        if (QueueManager.getInstance().shouldQueue(field_45022.getName())) {
            class_8610 self = (class_8610) (Object) this;
            QueueConfigurationTask task = new QueueConfigurationTask(self, field_45022.getId());
            // The task is added at HEAD, before the method body runs, and the same object is
            // handed to QueueManager, so both share one task instance.
            field_45023.add(task);
            QueueManager.getInstance().enqueue(field_45022.getId(), field_45022.getName(), task);
        } else {
            QueueManager.getInstance().markJoining(field_45022.getId(), field_45022.getName());
        }
    }

    @Inject(method = "method_10839(Lnet/minecraft/class_9812;)V", at = @At("HEAD"))
    private void manas_queue$onConfigDisconnect(CallbackInfo ci) {
        // This runs at HEAD for every configuration disconnect, whether the player was queued or
        // joining.
        QueueManager.getInstance().onConfigDisconnect(field_45022.getId());
    }

}
