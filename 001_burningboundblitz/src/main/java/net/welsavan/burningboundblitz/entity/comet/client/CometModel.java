/*
 * Supplies GeckoLib with the geometry, texture and animation files for the comet entity, all under
 * the burningboundblitz namespace. Each getter ignores the entity passed in and returns one fixed
 * path, so every comet shares the same assets.
 */
package net.welsavan.burningboundblitz.entity.comet.client;

import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CometModel extends GeoModel<Comet> {

    @Override
    public ResourceLocation getModelResource(Comet object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/comet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Comet object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/entity/comet_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Comet animatable) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/comet.animation.json");
    }
}
