/*
 * Keeps the shared list of live damage numbers. Spawn appends to it, tick ages each entry and
 * removes the expired ones, and the renderer reads it every frame.
 */
package net.welsavan.burningboundblitz.util.damage.fonts;

import java.util.ArrayList;
import java.util.List;

import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.minecraft.world.phys.Vec3;

public class DamageNumberManager {
    public static final List<DamageNumber> ACTIVE = new ArrayList<>();

    public static void spawn(Vec3 pos, String text, DamageStyle style, boolean shaded, int top, int bottom) {
        ACTIVE.add(new DamageNumber(pos, text, style, shaded, top, bottom));
    }

    public static void tick() {
        ACTIVE.removeIf(DamageNumber::tick);
    }
}
