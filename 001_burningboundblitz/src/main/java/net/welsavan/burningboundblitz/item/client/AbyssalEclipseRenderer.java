/*
 * Draws the Abyssal Eclipse item through GeckoLib, using a new AbyssalEclipseModel to find its
 * assets.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.AbyssalEclipseItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AbyssalEclipseRenderer extends GeoItemRenderer<AbyssalEclipseItem>{
    public AbyssalEclipseRenderer() { super(new AbyssalEclipseModel()); }
}
