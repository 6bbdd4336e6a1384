package net.welsavan.burningboundblitz.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/**
 * Shown at the middle of a marked entity once a tick while the mark lasts; lives 20 ticks.
 */
public class MarkParticle extends FadingParticle {

    protected MarkParticle(ClientLevel level, double x, double y, double z,
                           double dx, double dy, double dz, SpriteSet spriteSet) {
        // Spawned once a tick with a lifetime of 20, so about 20 of these overlap on a marked
        // entity.
        super(level, x, y, z, dx, dy, dz, spriteSet, 20, 0.3f);
    }

    public static class Provider extends FadingParticle.Provider {
        public Provider(SpriteSet spriteSet) {
            // Hands this class's constructor to the shared provider.
            super(spriteSet, MarkParticle::new);
        }
    }
}
