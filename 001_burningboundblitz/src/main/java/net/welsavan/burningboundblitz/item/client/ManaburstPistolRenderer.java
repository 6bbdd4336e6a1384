/*
 * Renders the Manaburst Pistol item with GeckoLib, drawing its assets from a ManaburstPistolModel
 * created per renderer.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.ManaburstPistolItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ManaburstPistolRenderer extends GeoItemRenderer<ManaburstPistolItem> {
    public ManaburstPistolRenderer() { super(new ManaburstPistolModel()); }
}
