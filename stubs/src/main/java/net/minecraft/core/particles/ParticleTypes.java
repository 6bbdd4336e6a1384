// Stand-in for Minecraft's ParticleTypes: the vanilla particle types that the mod sends, registered under minecraft:.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType FIREWORK = register("firework");
    public static final SimpleParticleType DAMAGE_INDICATOR = register("damage_indicator");

    private ParticleTypes() {
    }

    /**
     * Every type passes false here; Minecraft passes true for explosion and damage_indicator.
     */
    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
