// Stand-in for Minecraft's ParticleOptions: what a particle is made from (its type and settings).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
