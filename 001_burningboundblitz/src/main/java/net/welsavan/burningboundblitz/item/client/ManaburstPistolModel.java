/*
 * Resolves the Manaburst Pistol item's GeckoLib geometry, texture and animation to fixed paths in
 * the "burningboundblitz" namespace. None of the three methods reads the item it receives, so the
 * result does not vary per instance.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.ManaburstPistolItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ManaburstPistolModel extends GeoModel<ManaburstPistolItem>{
    @Override
    public ResourceLocation getModelResource(ManaburstPistolItem object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/manaburst_pistol.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ManaburstPistolItem object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/manaburst_pistol_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ManaburstPistolItem object) {
        // The animation names played on the item must exist in this file.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/manaburst_pistol.animation.json");
    }
}
