/*
 * Renders the Pyreclash Sovereign item through GeckoLib. Its model class is WeaponModel, which is
 * typed for PyreclashSovereignItem alone.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.PyreclashSovereignItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PyreclashRenderer extends GeoItemRenderer<PyreclashSovereignItem> {
    public PyreclashRenderer() {
        super(new WeaponModel());
    }
}
