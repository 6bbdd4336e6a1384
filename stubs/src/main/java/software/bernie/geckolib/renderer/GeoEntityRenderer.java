// Stand-in for GeckoLib's GeoEntityRenderer: records the entity's model, texture, animation file and each controller's chosen animation.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws no geometry, unlike GeckoLib. Render writes one text line to the buffer source naming the
 * model, texture, animation file and each controller's chosen animation, and passes zero limb
 * swing to the controllers.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;
    protected T animatable;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    public T getAnimatable() {
        return animatable;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        this.animatable = entity;
        AnimatableManager<T> manager = entity.getAnimatableInstanceCache().getManagerForId(entity.getId());
        boolean moving = entity.getDeltaMovement().lengthSqr() > 1.0E-6;
        buffers.record("geo model=" + model.getModelResource(entity) + " texture=" + getTextureLocation(entity)
                + " animation=" + model.getAnimationResource(entity) + manager.processControllers(entity, partialTick, moving));
        super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }
}
