package net.welsavan.burningboundblitz.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/**
 * Trail of a flying comet, sent once a tick from its centre; lives 20 ticks.
 */
public class CometParticle extends FadingParticle {

    protected CometParticle(ClientLevel level, double x, double y, double z,
                            double dx, double dy, double dz, SpriteSet spriteSet) {
        // A lifetime of 20 ticks at size 0.5, so alpha falls by 0.05 a tick.
        super(level, x, y, z, dx, dy, dz, spriteSet, 20, 0.5f);
    }

    public static class Provider extends FadingParticle.Provider {
        public Provider(SpriteSet spriteSet) {
            // Hands this class's constructor to the shared provider.
            super(spriteSet, CometParticle::new);
        }
    }
}
