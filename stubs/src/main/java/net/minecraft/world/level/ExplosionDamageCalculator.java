// Stand-in for Minecraft's ExplosionDamageCalculator: how an explosion damages (only passed around in the stand-in).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class ExplosionDamageCalculator {
    /** Whether the explosion hurts the entity: by default it does. */
    public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
        return true;
    }
}
