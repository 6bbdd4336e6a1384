// Stand-in for Minecraft's EntityRenderer: the per-type entity renderer base; renderStandIn records the entity and calls render.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    /**
     * Empty here; Minecraft's base render draws the name tag when shown.
     */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
    }

    /** Stand-in: records "entity <type> #<id> <renderer>" and renders the entity into the GuiGraphics' buffers. */
    @SuppressWarnings("unchecked")
    public void renderStandIn(Entity entity, GuiGraphics guiGraphics) {
        guiGraphics.record("entity " + EntityType.getKey(entity.getType()) + " #" + entity.getId() + " " + getClass().getSimpleName());
        render((T) entity, entity.getYRot(), 1.0F, guiGraphics.pose(), guiGraphics.bufferSource(), ItemRenderer.FULL_BRIGHT);
    }
}
