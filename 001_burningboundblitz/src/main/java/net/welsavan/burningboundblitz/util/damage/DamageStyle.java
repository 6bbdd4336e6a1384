/*
 * Lists the three digit styles, each with flat and shaded texture locations and a per-digit pixel
 * size (12×12 for ENERGY, 8×12 otherwise). DamageNumberTextureCache does not read these fields: it
 * hardcodes the same widths and resolves its sheets through its own switch. fromString turns a
 * stored name back into a constant, falling back to PHYSICAL.
 */
package net.welsavan.burningboundblitz.util.damage;

import net.minecraft.resources.ResourceLocation;

public enum DamageStyle {
    PHYSICAL  (
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/phys_flat"),
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/phys_shaded"),
            8, 12),
    MAGICAL (
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/magic_flat"),
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/magic_shaded"),
            8, 12),
    ENERGY  (ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/energy_flat"),
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/particle/energy_shaded"),
            12, 12);

    public final ResourceLocation flatTexture;
    public final ResourceLocation shadedTexture;
    public final int width;
    public final int height;

    DamageStyle(ResourceLocation flatTexture, ResourceLocation shadedTexture, int width, int height) {
        this.flatTexture = flatTexture;
        this.shadedTexture = shadedTexture;
        this.width = width;
        this.height = height;
    }

    public ResourceLocation getTexture(boolean shaded) {
        return shaded ? shadedTexture : flatTexture;
    }

    /**
     * Matches the exact, case-sensitive constant name, so "physical" falls back to PHYSICAL. A
     * null name makes valueOf throw NullPointerException, which is not caught here.
     */
    public static DamageStyle fromString(String name) {
        try {
            return DamageStyle.valueOf(name);
        } catch (IllegalArgumentException e) {
            return PHYSICAL;
        }
    }
}
