/*
 * Maps the Pyreclash Sovereign item to its GeckoLib geometry, texture and animation files in the
 * "burningboundblitz" namespace; PyreclashRenderer is the renderer that uses it. Despite the
 * general class name, its type parameter ties it to PyreclashSovereignItem, and each getter
 * returns a fixed path without reading the item.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.PyreclashSovereignItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WeaponModel extends GeoModel<PyreclashSovereignItem> {

    @Override
    public ResourceLocation getModelResource(PyreclashSovereignItem pyreclashSovereignItem) {
        // The asset base name "pyreclash_sovereign" does not follow this class's name, so renaming
        // the class leaves the file paths unchanged.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/pyreclash_sovereign.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PyreclashSovereignItem pyreclashSovereignItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/pyreclash_sovereign_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PyreclashSovereignItem pyreclashSovereignItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/pyreclash_sovereign.animation.json");
    }
}
