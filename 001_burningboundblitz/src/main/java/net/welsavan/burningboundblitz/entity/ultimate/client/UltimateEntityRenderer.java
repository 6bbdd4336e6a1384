/*
 * Pairs UltimateEntity with a new UltimateEntityModel and leaves drawing and animation playback to
 * GeckoLib's GeoEntityRenderer.
 */
package net.welsavan.burningboundblitz.entity.ultimate.client;

import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the ultimate figure through the GeckoLib pipeline using UltimateEntityModel.
 */
public class UltimateEntityRenderer extends GeoEntityRenderer<UltimateEntity> {

    public UltimateEntityRenderer(EntityRendererProvider.Context renderManager) {
        // Each renderer instance gets its own model object.
        super(renderManager, new UltimateEntityModel());
    }
}
