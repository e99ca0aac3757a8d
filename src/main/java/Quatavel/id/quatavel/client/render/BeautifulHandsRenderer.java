package Quatavel.id.quatavel.client.render;

import Quatavel.id.quatavel.client.QuatavelClient;
import Quatavel.id.quatavel.client.module.impl.render.SwingAnimation;
import Quatavel.id.quatavel.mixin.client.HeldItemRendererAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * The HMI first-person renderer (SwingAnimation template "HMI"). Each hand keeps its own swing
 * clock, restarted when vanilla starts a swing, and the item is drawn here with that pose; the
 * caller cancels the vanilla draw.
 */
@Environment(EnvType.CLIENT)
public final class BeautifulHandsRenderer {
    private static final BeautifulHandsRenderer INSTANCE = new BeautifulHandsRenderer();
    /** Length of one swing in seconds. */
    private static final float SWING_SECONDS = 0.35F;

    private long lastNanos = System.nanoTime();
    /** Own swing progress 0..1 per hand (main, off); -1 while idle. */
    private final float[] progress = {-1.0F, -1.0F};
    /** Vanilla's progress at the previous call, per hand. */
    private final float[] lastVanilla = new float[2];

    private BeautifulHandsRenderer() {
    }

    public static BeautifulHandsRenderer getInstance() {
        return INSTANCE;
    }

    /** Advances both hands' swing clocks by the real time since the previous call. */
    public void updateDelta() {
        long now = System.nanoTime();
        float delta = (now - lastNanos) / 1.0E9F;
        lastNanos = now;
        for (int i = 0; i < 2; i++) {
            if (progress[i] >= 0.0F) {
                progress[i] += delta / SWING_SECONDS;
                if (progress[i] >= 1.0F) {
                    progress[i] = -1.0F;
                }
            }
        }
    }

    /** A vanilla swing that starts (progress leaves 0 or falls back) restarts this hand's clock. */
    public void onNewSwing(class_1268 hand, float swingProgress) {
        int i = index(hand);
        if (swingProgress > 0.0F && (lastVanilla[i] == 0.0F || swingProgress < lastVanilla[i])) {
            progress[i] = 0.0F;
        }
        lastVanilla[i] = swingProgress;
    }

    /** Draws the item with the eat/drink pose while in use, else with the "Attack Mode" pose. */
    public void render(class_742 player, float tickDelta, class_1268 hand, float swingProgress, class_1799 item,
                       float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, class_1306 arm) {
        if (item.method_7960()) {
            return;
        }
        class_759 renderer = class_310.method_1551().method_1561().method_43336();
        HeldItemRendererAccessor accessor = (HeldItemRendererAccessor) renderer;
        float p = Math.max(progress[index(hand)], 0.0F);
        float arc = class_3532.method_15374(p * (float) Math.PI);
        int dir = arm == class_1306.field_6183 ? 1 : -1;
        class_1839 action = item.method_7976();

        matrices.method_22903();
        if (player.method_6115() && player.method_6058() == hand
                && (action == class_1839.field_8950 || action == class_1839.field_8946)) {
            accessor.quatavel$applyEatOrDrinkTransformation(matrices, tickDelta, arm, item, player);
            accessor.quatavel$applyEquipOffset(matrices, arm, equipProgress);
        } else {
            String mode = QuatavelClient.getInstance().getModuleManager().getModule(SwingAnimation.class).attackMode.get();
            if ("Stab".equals(mode)) {
                accessor.quatavel$applyEquipOffset(matrices, arm, equipProgress);
                matrices.method_46416(0.0F, 0.0F, -0.5F * arc);
            } else if ("Chop".equals(mode)) {
                accessor.quatavel$applyEquipOffset(matrices, arm, equipProgress);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-70.0F * arc));
            } else {
                accessor.quatavel$swingArm(p, equipProgress, matrices, dir, arm);
            }
        }
        renderer.method_3233(player, item, arm == class_1306.field_6183 ? class_811.field_4322 : class_811.field_4321,
                arm == class_1306.field_6182, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    private static int index(class_1268 hand) {
        return hand == class_1268.field_5808 ? 0 : 1;
    }
}
