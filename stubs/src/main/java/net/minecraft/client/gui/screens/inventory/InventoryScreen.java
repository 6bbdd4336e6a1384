// Stand-in for Minecraft's InventoryScreen: only renderEntityInInventory, which records the placement and draws the entity through its renderer.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void renderEntityInInventory(GuiGraphics guiGraphics, float x, float y, float scale, Vector3f translate,
                                               Quaternionf pose, @Nullable Quaternionf cameraOrientation, LivingEntity entity) {
        // Records a text line with the entity type, position and scale before drawing, which
        // Minecraft's version does not do.
        guiGraphics.record("entityInInventory " + EntityType.getKey(entity.getType()) + " " + (int) x + " " + (int) y + " scale " + (int) scale);
        EntityRenderer<?> renderer = EntityRenderers.getRenderer(entity.getType());
        if (renderer == null) return;
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(x + translate.x, y + translate.y, 50 + translate.z);
        guiGraphics.pose().scale(scale, scale, -scale);
        guiGraphics.pose().mulPose(pose);
        renderer.renderStandIn(entity, guiGraphics);
        guiGraphics.pose().popPose();
    }
}
