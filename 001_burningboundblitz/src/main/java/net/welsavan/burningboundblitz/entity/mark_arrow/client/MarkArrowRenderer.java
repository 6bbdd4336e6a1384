package net.welsavan.burningboundblitz.entity.mark_arrow.client;

import net.welsavan.burningboundblitz.entity.mark_arrow.MarkArrow;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the mark arrow through the GeckoLib pipeline using MarkArrowModel.
 */
public class MarkArrowRenderer extends GeoEntityRenderer<MarkArrow> {

    /**
     * MarkArrowModel supplies the arrow's geometry, texture and animation resources.
     */
    public MarkArrowRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MarkArrowModel());
    }
}
