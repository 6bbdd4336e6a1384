/*
 * Supplies GeckoLib with the Riftpiercer Longbow item's geometry, texture and animation locations
 * under the "burningboundblitz" namespace. All three getters ignore their argument and return
 * constants, so every Riftpiercer Longbow uses the same assets regardless of its state.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.RiftpiercerLongbowItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RiftpiercerLongbowModel extends GeoModel<RiftpiercerLongbowItem>{
    @Override
    public ResourceLocation getModelResource(RiftpiercerLongbowItem riftpiercerLongbowItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/riftpiercer_longbow.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RiftpiercerLongbowItem riftpiercerLongbowItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/riftpiercer_longbow_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RiftpiercerLongbowItem riftpiercerLongbowItem) {
        // Any animation triggered on this item must be defined in this file, or GeckoLib has
        // nothing to play for it.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/riftpiercer_longbow.animation.json");
    }
}
