/*
 * Holds one floating damage number: where and what to draw, its gradient colours, and a tick age
 * that sets both its expiry and its fade.
 */
package net.welsavan.burningboundblitz.util.damage.fonts;

import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.minecraft.world.phys.Vec3;

public class DamageNumber {
    public Vec3 worldPos;
    public String text;
    public DamageStyle style;
    public boolean shaded;
    public int topColor, bottomColor;
    public int lifetime = 30; // ticks
    public int age = 0;

    public float dx = 0, dy = 0;

    public DamageNumber(Vec3 pos, String text, DamageStyle style, boolean shaded, int top, int bottom) {
        this.worldPos = pos;
        this.text = text;
        this.style = style;
        this.shaded = shaded;
        this.topColor = top;
        this.bottomColor = bottom;
    }

    /**
     * Returns true once age reaches lifetime, which is on the 30th call with the default.
     */
    public boolean tick() {
        age++;
        return age >= lifetime;
    }

    /**
     * Falls linearly from 1 toward 0, so age 15 of 30 gives 0.5.
     */
    public float fade() {
        return 1f - (age / (float) lifetime);
    }
}
