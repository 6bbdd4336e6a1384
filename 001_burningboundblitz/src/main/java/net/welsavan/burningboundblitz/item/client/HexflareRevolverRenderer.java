/*
 * Draws the Hexflare Revolver item through GeckoLib, building a HexflareRevolverModel to find its
 * geometry, texture and animation.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.HexflareRevolverItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class HexflareRevolverRenderer extends GeoItemRenderer<HexflareRevolverItem> {
    public HexflareRevolverRenderer() { super(new HexflareRevolverModel()); }
}
