/*
 * Points GeckoLib at the Comet Bow's geometry, texture and animation resources under the
 * "burningboundblitz" namespace. Each method returns a fixed location and never reads the item
 * passed in.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.CometBowItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CometBowModel extends GeoModel<CometBowItem>{
    @Override
    public ResourceLocation getModelResource(CometBowItem cometBowItem) {
        // The file name here, in the geo folder, must agree with the name used for the animation
        // file so the bones line up.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/comet_bow.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CometBowItem cometBowItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/comet_bow_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CometBowItem cometBowItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/comet_bow.animation.json");
    }
}
