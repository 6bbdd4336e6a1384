/*
 * Renders the Emberfang Cleaver item through GeckoLib, using an EmberfangModel made when the
 * renderer is built.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.EmberfangCleaverItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class EmberfangRenderer extends GeoItemRenderer<EmberfangCleaverItem> {
    public EmberfangRenderer() { super(new EmberfangModel()); }
}
