// Stand-in for Minecraft's ItemRenderer: draws an item stack through the custom renderer its IClientItemExtensions give, if any.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    public static final int FULL_BRIGHT = 0xF000F0;

    /** Stand-in: an item drawn in the GUI; plain items need nothing recorded beyond the GuiGraphics line. */
    public void render(ItemStack stack, PoseStack poseStack, MultiBufferSource buffers) {
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (custom != null) custom.renderByItem(stack, poseStack, buffers, FULL_BRIGHT, 0);
    }
}
