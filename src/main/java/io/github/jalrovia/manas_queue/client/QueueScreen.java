package io.github.jalrovia.manas_queue.client;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;

/**
 * Full-screen overlay that tells the user they are waiting in the server queue.
 *
 * <p>Cannot be closed with ESC. The player must sit here until the
 * server promotes them. A "Disconnect" button lets them leave.
 */
public class QueueScreen extends class_437 {

    private int position;
    private int total;

    public QueueScreen(int position, int total) {
        super(class_2561.method_43471("manas_queue.screen.title"));
        this.position = position;
        this.total = total;
    }

    @Override
    protected void method_25426() {
        // Only a disconnect button is available — no back button allowed.
        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("manas_queue.screen.disconnect"),
                        button -> {
                            // The field is cleared after closing so a second press cannot close
                            // the same connection again.
                            class_2535 conn = ManasQueueClient.queueConnection;
                            if (conn != null) {
                                conn.method_10747(
                                        class_2561.method_43471("manas_queue.screen.disconnect_reason"));
                                ManasQueueClient.queueConnection = null;
                            }
                            // The screen change is guarded because the screen may have no client
                            // attached.
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(
                                        new class_500(new class_442()));
                            }
                        }
                ).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 40, 200, 20).method_46431()
        );
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent dark background
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xE0101010);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        graphics.method_27534(this.field_22793,
                class_2561.method_43471("manas_queue.screen.header"),
                centerX, centerY - 55, 0xFFFFAA00);

        // Big position number in the centre, drawn at triple scale
        String posText = "#" + this.position;
        // Push and pop must pair; the translate comes before the 3× scale, so the text is drawn at
        // (0, 0) of the scaled space and lands at the centre offset.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(centerX, centerY - 30, 0);
        graphics.method_51448().method_22905(3.0f, 3.0f, 1.0f);
        graphics.method_25300(this.field_22793, posText, 0, 0, 0xFFFFFFFF);
        graphics.method_51448().method_22909();

        // Sub-line: "next" for position 1, otherwise the number of players ahead
        class_2561 positionDetail = (this.position == 1)
                ? class_2561.method_43471("manas_queue.screen.next")
                : class_2561.method_43469(
                        this.position - 1 == 1
                                ? "manas_queue.screen.ahead_singular"
                                : "manas_queue.screen.ahead_plural",
                        this.position - 1
                );
        graphics.method_27534(this.field_22793, positionDetail, centerX, centerY + 10, 0xFFAAAAAA);
        graphics.method_27534(this.field_22793,
                class_2561.method_43469("manas_queue.screen.total", this.total),
                centerX, centerY + 25, 0xFF777777);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Called by {@link ManasQueueClient#handleQueueUpdate} when a new update arrives. */
    public void updatePosition(int position, int total) {
        this.position = position;
        this.total = total;
    }
}
