/*
 * Draws comet entities through GeckoLib around a fresh CometModel. The texture override returns
 * the same path as CometModel.getTextureResource, so renaming the texture means changing both.
 */
package net.welsavan.burningboundblitz.entity.comet.client;

import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CometRenderer extends GeoEntityRenderer<Comet> {

    public CometRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CometModel());
    }

    @Override
    public ResourceLocation getTextureLocation(Comet animatable) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/entity/comet_texture.png");
    }
}
