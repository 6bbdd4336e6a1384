/*
 * Maps the Cinderguard Breaker item to its GeckoLib geometry, texture and animation files in the
 * "burningboundblitz" namespace. The item parameter is never read, so the same three paths come
 * back for every instance whatever its state.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.CinderguardBreakerItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CinderguardModel extends GeoModel<CinderguardBreakerItem>{
    @Override
    public ResourceLocation getModelResource(CinderguardBreakerItem cinderguardBreakerItem) {
        // The files use the base name "cinderguard_breaker", not this class's shorter name, and
        // assets must be named to match these strings.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/cinderguard_breaker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CinderguardBreakerItem cinderguardBreakerItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/cinderguard_breaker_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CinderguardBreakerItem cinderguardBreakerItem) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/cinderguard_breaker.animation.json");
    }
}
