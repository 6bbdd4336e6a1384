package net.welsavan.burningboundblitz.util.damage.fonts;

import net.welsavan.burningboundblitz.util.damage.DamageNumberTextureCache;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "burningboundblitz", value = Dist.CLIENT)
public class DamageNumberRenderer {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        // No level means no game time or camera to project against, so nothing is drawn.
        if (mc.level == null) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        Camera cam = mc.gameRenderer.getMainCamera();
        Vec3 camPos = cam.getPosition();
        double fov = mc.options.fov().get() * mc.player.getFieldOfViewModifier();
        // Uses the FOV option as sprinting, zoom and speed effects change it, so projected
        // positions line up with the world view.
        Matrix4f proj = mc.gameRenderer.getProjectionMatrix(fov);

        long time = mc.level.getGameTime();

        for (DamageNumber number : DamageNumberManager.ACTIVE) {
            // 1. Relative position vector
            Vec3 rel = number.worldPos.subtract(camPos);

            // 2. Rotate vector by inverse camera rotation
            Quaternionf rot = new Quaternionf(cam.rotation()).invert();
            // Float precision is enough because positions are already relative to the camera.
            Vector3f v = new Vector3f((float) rel.x, (float) rel.y, (float) rel.z);
            v.rotate(rot);

            // 3. Transform by projection matrix
            Vector4f screen = new Vector4f(v.x, v.y, v.z, 1);
            // After projection, w is positive only for points in front of the camera.
            screen.mul(proj);

            // Skip if behind camera
            if (screen.w() <= 0) continue;

            // 4. Convert to screen coordinates
            float sx = (screen.x() / screen.w() * 0.5f + 0.5f) * sw;
            // Screen Y is flipped because normalized device Y points up while GUI Y points down.
            float sy = (1 - (screen.y() / screen.w() * 0.5f + 0.5f)) * sh;

            // 5. Fade out
            float fade = number.fade();
            // An expired number can still be listed until the next tick removes it.
            if (fade <= 0) continue;

            // Prepare texture and parameters
            ResourceLocation digitsTex = DamageNumberTextureCache.getDigitsTexture(number.style, number.shaded);

// Define digit size in pixels (adjust to your spritesheet)
            int digitWidth = number.style == DamageStyle.ENERGY ? 12 : 8; // px
            // The sheet is one row of ten digits, so widths must match: 10 × 12 = 120 and 10 × 8 =
            // 80.
            int digitHeight = 12;
            int padding = 1;

// Total width based on number of digits
            int textureSheetWidth = number.style == DamageStyle.ENERGY ? 120 : 80;
            String text = number.text;
            // For "123" with 8 px digits, the width is 3 × 9 − 1 = 26, with no padding after the
            // last digit.
            int totalWidth = text.length() * (digitWidth + padding) - padding;

// Center digits horizontally above world position
            int x0 = (int)(sx - totalWidth / 2f);
            // Anchors the bottom of the digits at the projected point.
            int y0 = (int)(sy - digitHeight);

// Row offset into the spritesheet (fixed at 0)
            int shadingOffset = 0;

// Loop through each character in text
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Non-digit characters still take up a slot, so spacing matches the full text
                // length.
                if (c < '0' || c > '9') continue; // Only render digits
                int digit = c - '0';

                int drawX = x0 + i * (digitWidth + padding);
                int u = digit * digitWidth; // Horizontal offset in texture

                // Animate shading color from top to bottom over time
                float shadePhase = (number.shaded) ? (time % 20) / 20f : 0f; // adjust speed here

                // Drawn one pixel row at a time so each row can take its own gradient tint.
                for (int row = 0; row < digitHeight; row++) {
                    // Compute interpolation factor (0 at top, 1 at bottom) based on row + time
                    float t = (row / (float)digitHeight + shadePhase) % 1f;

                    // Extract RGB from top and bottom colors
                    int rt = (number.topColor >> 16) & 0xFF;
                    int gt = (number.topColor >> 8) & 0xFF;
                    int bt = number.topColor & 0xFF;
                    int rb = (number.bottomColor >> 16) & 0xFF;
                    int gb = (number.bottomColor >> 8) & 0xFF;
                    int bb = number.bottomColor & 0xFF;

                    // Linear interpolation between top and bottom colors
                    int r = (int) Mth.lerp(t, rt, rb);
                    int g = (int) Mth.lerp(t, gt, gb);
                    int b = (int) Mth.lerp(t, bt, bb);

                    // Apply computed tint with fade applied to alpha
                    guiGraphics.setColor(r / 255f, g / 255f, b / 255f, fade);

                    // Draw a single row of the digit
                    // Each row samples the corresponding row in the spritesheet
                    int vTex = (row + shadingOffset) % digitHeight;

                    // Each row picks the matching texture row, so the glyph is kept while the tint
                    // changes per row.
                    guiGraphics.blit(digitsTex, drawX, y0 + row, u, vTex, digitWidth, 1, textureSheetWidth, digitHeight);
                }
            }

// Reset tint to default
            guiGraphics.setColor(1f, 1f, 1f, 1f);
        }
    }
}
