/*
 * Renders the Comet Bow item with GeckoLib, taking its assets from a new CometBowModel.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.CometBowItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class CometBowRenderer extends GeoItemRenderer<CometBowItem> {
    public CometBowRenderer() { super(new CometBowModel()); }
}
