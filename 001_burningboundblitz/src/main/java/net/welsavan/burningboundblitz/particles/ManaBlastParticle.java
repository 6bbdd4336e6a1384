/*
 * Fixes this trail's lifetime and size and leaves motion, fading and sprite choice to
 * FadingParticle.
 */
package net.welsavan.burningboundblitz.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/**
 * Trail of the mana blast and mana burst projectiles; lives 10 ticks.
 */
public class ManaBlastParticle extends FadingParticle {

    protected ManaBlastParticle(ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz, SpriteSet spriteSet) {
        // Same numbers as HexParticle, so the two trails differ only in sprites; at age 5, alpha
        // is 1 - 5/10 = 0.5.
        super(level, x, y, z, dx, dy, dz, spriteSet, 10, 0.25f);
    }

    public static class Provider extends FadingParticle.Provider {
        public Provider(SpriteSet spriteSet) {
            super(spriteSet, ManaBlastParticle::new);
        }
    }
}
