/*
 * Draws a rage bar HUD for up to three ultimate-capable items found in the first three hotbar
 * slots. Each AnimatedItem gets one row stacked upward from the bottom-left corner: the bar
 * background, a fill proportional to rage over the item's max rage, the item icon inside a frame
 * that turns to the rage frame when full, and any extra drawing the item adds through renderHud.
 */
package net.welsavan.burningboundblitz.hud;

import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class HudRenderer {

    private static final ResourceLocation FRAME_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/gui/frame.png");
    private static final ResourceLocation FIRE_FRAME_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/gui/rage_frame.png");
    private static final ResourceLocation RAGE_BAR_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/gui/hud_rage_bar.png");

    public static final int BAR_WIDTH = 53;
    public static final int BAR_HEIGHT = 12;

    public static final int START_X = 30;
    public static final int START_Y = 10;

    public static void render(GuiGraphics guiGraphics) {
        Minecraft mc = Minecraft.getInstance();

        // Nothing is drawn without a world and player, or while any screen is open.
        if (mc.level == null || mc.player == null || mc.screen != null)
            return;


        // Counts only rows actually drawn, so a skipped slot leaves no gap between bars.
        int renderedCount = 0;
        ItemRenderer renderer = mc.getItemRenderer();

        // Only the first three hotbar slots are shown
        for (int i = 0; i < 3; i++) {

            ItemStack item = mc.player.getInventory().getItem(i);

            if (item.isEmpty() || !(item.getItem() instanceof AnimatedItem animated))
                continue;

            int rage = animated.getRage(item);

            int screenHeight = mc.getWindow().getGuiScaledHeight();
            int spacing = 20;
            // Example: with a scaled height of 240 the first row has baselineY 230 and barY 226,
            // the second 210 and 206.
            int baselineY = screenHeight - START_Y - (renderedCount * spacing);
            int barY = baselineY - 4;

            int barX = START_X;
            int itemX = barX - 20;
            int hudX = barX + BAR_WIDTH + 8;

            // The 107x12 sheet holds the empty bar in its left 53 columns; the fill below is drawn
            // from u=54.
            guiGraphics.blit(RAGE_BAR_TEXTURE, barX, barY,
                    0, 0,
                    BAR_WIDTH, BAR_HEIGHT,
                    107, 12);

            int maxRage = animated.getUltimateData().getMaxRage();

            // Example: rage 5000 of 10000 gives 0.5, so filled is 26 of 53 pixels. A maxRage of 0
            // yields Infinity or NaN instead of an exception, and the cast and clamp turn that
            // into 53 or 0.
            float percent = (float) rage / maxRage;

            int filled = (int) (percent * BAR_WIDTH);
            filled = Math.max(0, Math.min(BAR_WIDTH, filled));

            if (filled > 0) {
                guiGraphics.blit(RAGE_BAR_TEXTURE, barX, barY,
                        54, 0,
                        filled, BAR_HEIGHT,
                        107, 12);
            }

            guiGraphics.renderItem(item, itemX, barY - 2);

            // The frame switches at rage equal to maxRage or above.
            ResourceLocation currentFrame = (rage >= maxRage) ? FIRE_FRAME_TEXTURE : FRAME_TEXTURE;

            float scale = 0.7f;
            // 24*0.7 and 23*0.7 truncate to 16, giving a 16x16 frame over the 16x16 item icon.
            int frameWidth = (int) (24 * scale);
            int frameHeight = (int) (23 * scale);

            // The whole 24x23 frame is drawn shrunk to that size.
            guiGraphics.blit(currentFrame, itemX, barY - 2,
                    frameWidth, frameHeight,
                    0, 0,
                    24, 23,
                    24, 23);

            // hudX is 30+53+8 = 91, just right of the bar.
            animated.renderHud(guiGraphics, item, hudX, barY);

            renderedCount++;
        }

    }
}
