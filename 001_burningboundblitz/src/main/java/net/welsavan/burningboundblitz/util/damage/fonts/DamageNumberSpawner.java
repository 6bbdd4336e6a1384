/*
 * Spawns a damage number half a block above the top of an entity's bounding box and queues it in
 * the shared manager.
 */
package net.welsavan.burningboundblitz.util.damage.fonts;

import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageNumberSpawner {

    public static void spawn(Entity entity, String text, DamageStyle style, boolean shaded, int top, int bottom) {
        // An entity 1.8 tall standing at y 64 gets y 66.3.
        Vec3 pos = entity.position().add(0, entity.getBbHeight() + 0.5, 0);
        DamageNumberManager.spawn(pos, text, style, shaded, top, bottom);
    }
}
