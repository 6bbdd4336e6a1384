package net.welsavan.burningboundblitz.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Shared shape of the comet, mark, mana and hex particles: made at the given position moving with
 * the given velocity, no gravity, a short lifetime, and an alpha that falls linearly to zero as
 * the particle ages.
 */
public class FadingParticle extends TextureSheetParticle {

    protected FadingParticle(ClientLevel level,
                             double x, double y, double z,
                             double dx, double dy, double dz,
                             SpriteSet spriteSet, int lifetime, float size) {
        // The base constructor without a velocity adds no random motion, so the motion is exactly
        // what is set below.
        super(level, x, y, z);
        this.xd = dx;
        this.yd = dy;
        this.zd = dz;
        // lifetime must be above zero, because tick divides by it.
        this.lifetime = lifetime;
        this.quadSize = size;
        // Friction keeps its base value, so the velocity still decays each tick.
        this.gravity = 0;
        // The sprite is chosen once, at age 0; tick never changes it.
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        super.tick();
        // This runs after super.tick() has aged the particle. Example: with lifetime 10, alpha is
        // 0.5 at age 5.
        this.alpha = 1.0f - (float) age / lifetime;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // A translucent sheet is needed for the alpha fade to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /** The constructor of one particle class, as its Provider hands it over. */
    protected interface Factory {
        FadingParticle create(ClientLevel level, double x, double y, double z,
                              double dx, double dy, double dz, SpriteSet spriteSet);
    }

    /**
     * Provider base: each particle's nested Provider passes its constructor; the velocity
     * arguments are the particle's motion.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Factory factory;

        protected Provider(SpriteSet spriteSet, Factory factory) {
            this.sprites = spriteSet;
            this.factory = factory;
        }

        @Override
        public FadingParticle createParticle(SimpleParticleType type,
                                             ClientLevel level,
                                             double x, double y, double z,
                                             double dx, double dy, double dz) {
            // All particles of one type share the provider's sprite set.
            return factory.create(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
