package net.welsavan.burningboundblitz.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Renderer for the projectiles that are drawn only by their particles: it draws no model.
 */
public class EmptyRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * Generic over the entity type, so one renderer class serves every projectile that is seen
     * only through its particles.
     */
    public EmptyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Never bound, since nothing is drawn; the block atlas is named only to satisfy the method.
     */
    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");
    }
}
