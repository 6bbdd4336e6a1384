/*
 * Renders a damage-number string into its own offscreen texture and caches it by text, style,
 * shading and both gradient colours, so each distinct combination is drawn once. On a miss, get
 * calls buildTexture through computeIfAbsent. That method binds a new render target, draws each
 * digit from the style's digit sheet as per-row tinted quads, then rebinds the main target and
 * restores projection, depth and blend state. The map is a plain static HashMap with no locking,
 * and entries live until clear destroys their framebuffers and empties it.
 */
package net.welsavan.burningboundblitz.util.damage;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public final class DamageNumberTextureCache {
    private static final Map<Key, DamageNumberTexture> CACHE = new HashMap<>();

    /**
     * Picks one of six digit sheets from style and shading; a null style throws from the switch,
     * and the default branch gives the flat physical sheet.
     */
    public static ResourceLocation getDigitsTexture(DamageStyle style, boolean shaded) {
        return switch (style) {
            case PHYSICAL -> shaded
                    ? ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/phys_shaded.png")
                    : ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/phys_flat.png");

            case MAGICAL -> shaded
                    ? ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/magic_shaded.png")
                    : ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/magic_flat.png");

            case ENERGY -> shaded
                    ? ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/energy_shaded.png")
                    : ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/energy_flat.png");

            default -> ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/phys_flat.png");
        };
    }

    public static DamageNumberTexture get(String text, DamageStyle style, boolean shaded, int colorTop, int colorBottom) {
        // Key is a record, so equality covers all five fields: the same text in a different colour
        // builds and keeps a separate texture.
        Key key = new Key(text, style, shaded, colorTop, colorBottom);
        System.out.println("[FBO] Request texture for: " + text);
        return CACHE.computeIfAbsent(key, DamageNumberTextureCache::buildTexture);
    }

    private static DamageNumberTexture buildTexture(Key key) {
        Minecraft mc = Minecraft.getInstance();

        // Each character slot is the digit width plus 1 px of padding, so "123" in PHYSICAL yields
        // a 27×12 target and in ENERGY a 39×12 one.
        int digitWidth = key.style == DamageStyle.ENERGY ? 12 : 8;
        int digitHeight = 12;
        int padding = 1;
        int len = key.text.length();
        int width = len * (digitWidth + padding);
        int height = digitHeight;

        RenderTarget target = new TextureTarget(width, height, true, false);
        target.bindWrite(true);


        RenderSystem.viewport(0, 0, width, height);
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();


        // Y runs downward from the top-left so one unit is one target pixel; the previous
        // projection is saved here and restored after drawing.
        Matrix4f proj = new Matrix4f().setOrtho(0, width, height, 0, -1, 1);
        RenderSystem.backupProjectionMatrix();
        RenderSystem.setProjectionMatrix(proj, VertexSorting.ORTHOGRAPHIC_Z);

        RenderSystem.setShader(GameRenderer::getPositionTexColorShader);


        ResourceLocation digitsTex = getDigitsTexture(key.style, key.shaded);
        RenderSystem.setShaderTexture(0, digitsTex);

        Tesselator tess = Tesselator.getInstance();
        BufferBuilder buf = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);

        // The sheet is taken to hold the ten digits side by side with no gaps: 10×8 = 80 px or
        // 10×12 = 120 px wide.
        int textureWidth = key.style == DamageStyle.ENERGY ? 120 : 80;

        for (int i = 0; i < len; i++) {
            char c = key.text.charAt(i);
            // A non-digit character draws nothing but still takes up its slot, leaving a blank gap
            // in the texture.
            if (c < '0' || c > '9') continue;
            int digit = c - '0';
            float x = i * (digitWidth + padding);

            // one quad per pixel row so the colour fades from colorTop to colorBottom
            for (int row = 0; row < digitHeight; row++) {
                // t runs from 0 on the top row to 1 on row 11. For FIRE (0xFF4C00 to 0xCE0000),
                // red is 255 at the top and 206 at the bottom, and green falls from 76 to 0.
                float t = (float) row / (digitHeight - 1);
                float r = ((key.colorTop >> 16) & 0xFF) * (1 - t) + ((key.colorBottom >> 16) & 0xFF) * t;
                float g = ((key.colorTop >> 8) & 0xFF) * (1 - t) + ((key.colorBottom >> 8) & 0xFF) * t;
                float b = (key.colorTop & 0xFF) * (1 - t) + (key.colorBottom & 0xFF) * t;

                // For digit 3 on the 80 px sheet, u spans 24/80 = 0.3 to 32/80 = 0.4; v takes one
                // twelfth of the sheet per row, so the sheet is treated as exactly one digit tall.
                float u0 = (float) (digit * digitWidth) / textureWidth;
                float u1 = (float) ((digit + 1) * digitWidth) / textureWidth;
                float v0 = (float) row / digitHeight;
                float v1 = (float) (row + 1) / digitHeight;

                // Quad corners go bottom-left, top-left, top-right, bottom-right, all in the row's
                // colour, so the gradient steps once per pixel row.
                buf.addVertex(x, row + 1, 0).setUv(u0, v1).setColor(r / 255f, g / 255f, b / 255f, 1f);
                buf.addVertex(x, row, 0).setUv(u0, v0).setColor(r / 255f, g / 255f, b / 255f, 1f);
                buf.addVertex(x + digitWidth, row, 0).setUv(u1, v0).setColor(r / 255f, g / 255f, b / 255f, 1f);
                buf.addVertex(x + digitWidth, row + 1, 0).setUv(u1, v1).setColor(r / 255f, g / 255f, b / 255f, 1f);
            }
        }

        // All quads for the whole string go out in a single draw into the offscreen target bound
        // above.
        BufferUploader.drawWithShader(buf.buildOrThrow());

        // Rebinding the main target and the full window viewport, and restoring the projection
        // and blend, are required, or later rendering would draw into this small target.
        mc.getMainRenderTarget().bindWrite(true);
        RenderSystem.viewport(0, 0, mc.getWindow().getWidth(), mc.getWindow().getHeight());
        RenderSystem.enableDepthTest();
        RenderSystem.restoreProjectionMatrix();
        RenderSystem.disableBlend();

        System.out.println("FBO TEX WIDTH = " + textureWidth);
        System.out.println("FBO TEX ID = " + target.getColorTextureId());

        // The target is kept in the record so clear can free it; the texture id is its colour
        // attachment.
        return new DamageNumberTexture(target.getColorTextureId(), width, height, target);
    }

    /**
     * Destroys each cached target before emptying the map, so texture ids handed out earlier stop
     * being valid and the next get rebuilds them.
     */
    public static void clear() {
        CACHE.values().forEach(tex -> {
            if (tex.target() != null) tex.target().destroyBuffers();
        });
        CACHE.clear();
    }

    private record Key(String text, DamageStyle style, boolean shaded, int colorTop, int colorBottom) {
    }

    public record DamageNumberTexture(int textureId, int width, int height, RenderTarget target) {
    }
}
