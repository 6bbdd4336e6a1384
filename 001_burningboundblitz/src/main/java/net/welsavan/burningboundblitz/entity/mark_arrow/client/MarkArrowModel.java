/*
 * Supplies the GeckoLib geometry, texture and animation locations used to draw a MarkArrow,
 * returning the same three fixed paths for every arrow instance.
 */
package net.welsavan.burningboundblitz.entity.mark_arrow.client;

import net.welsavan.burningboundblitz.entity.mark_arrow.MarkArrow;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MarkArrowModel extends GeoModel<MarkArrow> {

    @Override
    public ResourceLocation getModelResource(MarkArrow arrow) {
        // Geometry and animation come from the comet_arrow files while the texture is mark-arrow
        // specific, so the texture's UV layout must match the comet arrow geometry.
        return ResourceLocation.fromNamespaceAndPath(
                "burningboundblitz",
                "geo/comet_arrow.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(MarkArrow arrow) {
        return ResourceLocation.fromNamespaceAndPath(
                "burningboundblitz",
                "textures/entity/mark_arrow_texture.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(MarkArrow arrow) {
        return ResourceLocation.fromNamespaceAndPath(
                "burningboundblitz",
                "animations/comet_arrow.animation.json"
        );
    }
}
