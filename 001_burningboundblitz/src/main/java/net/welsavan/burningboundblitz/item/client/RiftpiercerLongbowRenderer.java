/*
 * Draws the Riftpiercer Longbow item with GeckoLib, looking up its assets through a new
 * RiftpiercerLongbowModel.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.RiftpiercerLongbowItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class RiftpiercerLongbowRenderer extends GeoItemRenderer<RiftpiercerLongbowItem> {
    public RiftpiercerLongbowRenderer() { super(new RiftpiercerLongbowModel()); }
}
