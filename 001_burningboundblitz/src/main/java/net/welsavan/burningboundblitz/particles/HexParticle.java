/*
 * Gives FadingParticle this trail's lifetime and size; the Provider builds it from the spawn
 * position and velocity.
 */
package net.welsavan.burningboundblitz.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/**
 * Trail of the hex projectiles; lives 10 ticks.
 */
public class HexParticle extends FadingParticle {

    protected HexParticle(ClientLevel level, double x, double y, double z,
                          double dx, double dy, double dz, SpriteSet spriteSet) {
        // Alpha drops by a tenth each tick, so it reaches 0 at age 10.
        super(level, x, y, z, dx, dy, dz, spriteSet, 10, 0.25f);
    }

    public static class Provider extends FadingParticle.Provider {
        public Provider(SpriteSet spriteSet) {
            super(spriteSet, HexParticle::new);
        }
    }
}
