/*
 * Sets the smallest size in the FadingParticle family with a 10-tick life; the motion comes from
 * the velocity in the spawn call.
 */
package net.welsavan.burningboundblitz.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/**
 * Sparks of the pistols while charging and on firing; lives 10 ticks.
 */
public class ManaSparksParticle extends FadingParticle {

    protected ManaSparksParticle(ClientLevel level, double x, double y, double z,
                                 double dx, double dy, double dz, SpriteSet spriteSet) {
        // 0.1 is under half of the 0.25 used by the trails; with gravity at 0, sparks drift only
        // by the velocity they are spawned with.
        super(level, x, y, z, dx, dy, dz, spriteSet, 10, 0.1f);
    }

    public static class Provider extends FadingParticle.Provider {
        public Provider(SpriteSet spriteSet) {
            super(spriteSet, ManaSparksParticle::new);
        }
    }
}
