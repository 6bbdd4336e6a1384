/*
 * Supplies GeckoLib with the three asset locations (geometry, texture and animation) for the
 * Abyssal Eclipse item, all under the "burningboundblitz" namespace. Each getter ignores its
 * argument, so every instance of the item draws from the same files.
 */
package net.welsavan.burningboundblitz.item.client;

import net.welsavan.burningboundblitz.item.custom.AbyssalEclipseItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AbyssalEclipseModel extends GeoModel<AbyssalEclipseItem>{
    @Override
    public ResourceLocation getModelResource(AbyssalEclipseItem animatable) {
        // The path is resolved inside the namespace's assets, so it must match the JSON file's
        // name and folder exactly.
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/abyssal_eclipse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AbyssalEclipseItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/item/abyssal_eclipse_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AbyssalEclipseItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/abyssal_eclipse.animation.json");
    }
}
