/*
 * Reads a cookie response whose key matches QueueConfigurationTask.COOKIE_KEY, decodes the queue
 * position and total from its payload, and records the connection it arrived on in
 * ManasQueueClient. The update itself is handed to ManasQueueClient.handleQueueUpdate through
 * execute() rather than run in this handler.
 */
package io.github.jalrovia.manas_queue.mixin;

import io.github.jalrovia.manas_queue.QueueConfigurationTask;
import io.github.jalrovia.manas_queue.client.ManasQueueClient;

import java.nio.ByteBuffer;

import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_8673;
import net.minecraft.class_9150;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8673.class)
public class ClientCookieMixin {

    @Shadow
    @Final
    protected class_2535 field_45589;

    @Inject(method = "method_56149(Lnet/minecraft/class_9150;)V", at = @At("HEAD"))
    private void manas_queue$handleQueueCookie(class_9150 packet, CallbackInfo ci) {
        // The injection never cancels, so packets with any other key fall through to normal
        // handling.
        if (!QueueConfigurationTask.COOKIE_KEY.equals(packet.comp_2238())) return;

        // Payload: queue position followed by queue total, both ints
        byte[] data = packet.comp_2239();
        // Fewer than 8 bytes cannot hold two 4-byte ints; returning here avoids a
        // BufferUnderflowException, and extra bytes are ignored.
        if (data.length < 8) return;

        ByteBuffer buf = ByteBuffer.wrap(data);
        // ByteBuffer reads big-endian by default, so the sender must write both ints in that
        // order.
        int position = buf.getInt();
        int total = buf.getInt();

        ManasQueueClient.queueConnection = field_45589;

        class_310.method_1551().execute(() -> ManasQueueClient.handleQueueUpdate(position, total));
    }
}
