/*
 * Gives GeckoLib the fixed resource paths for the Emberfang Cleaver item's geometry, texture and
 * animation, all in the "burningboundblitz" namespace. Because the item argument is unused, every
 * Emberfang Cleaver shares one model and animation set.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.EmberfangCleaverItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EmberfangModel extends GeoModel<EmberfangCleaverItem>{
    @Override
    public ResourceLocation getModelResource(EmberfangCleaverItem object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/emberfang_cleaver.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EmberfangCleaverItem object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/emberfang_cleaver_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EmberfangCleaverItem object) {
        // The animation file must name the bones defined in the geometry file returned above.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/emberfang_cleaver.animation.json");
    }
}
