// Stand-in for Minecraft's ParticleType: a registered kind of particle.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    /** overrideLimiter: the stand-in has no particle limit to override. */
    protected ParticleType(boolean overrideLimiter) {
    }

    @Override
    public String toString() {
        Object id = BuiltInRegistries.PARTICLE_TYPE.getKey(this);
        return id != null ? id.toString() : super.toString();
    }
}
