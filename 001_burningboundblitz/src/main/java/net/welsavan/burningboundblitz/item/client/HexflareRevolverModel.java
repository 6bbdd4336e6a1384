/*
 * Tells GeckoLib where the Hexflare Revolver item's geometry, texture and animation files live,
 * under the "burningboundblitz" namespace. Each getter returns the same constant location for any
 * instance, since the item argument is never read.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.HexflareRevolverItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HexflareRevolverModel extends GeoModel<HexflareRevolverItem>{
    @Override
    public ResourceLocation getModelResource(HexflareRevolverItem object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/hexflare_revolver.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HexflareRevolverItem object) {
        // Texture files here take the item's base name plus "_texture", and they sit under
        // textures/item.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/hexflare_revolver_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HexflareRevolverItem object) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/hexflare_revolver.animation.json");
    }
}
