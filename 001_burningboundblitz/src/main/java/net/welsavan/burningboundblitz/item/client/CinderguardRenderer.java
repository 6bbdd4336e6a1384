/*
 * Renders the Cinderguard Breaker item with GeckoLib, each renderer building its own
 * CinderguardModel to locate the assets.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.CinderguardBreakerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class CinderguardRenderer extends GeoItemRenderer<CinderguardBreakerItem> {
    public CinderguardRenderer() { super(new CinderguardModel()); }
}
