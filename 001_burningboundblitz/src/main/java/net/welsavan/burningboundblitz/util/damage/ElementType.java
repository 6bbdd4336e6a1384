/*
 * Defines eight elements, each with a top and bottom 0xRRGGBB gradient colour and a shading flag.
 * Every constant sets shading to true. DamageNumberHandler copies these fields into the message
 * for elemental hits.
 */
package net.welsavan.burningboundblitz.util.damage;

public enum ElementType {
    FIRE      (0xFF4C00, 0xCE0000, true),
    ICE       (0x00C3FF, 0x0057A3, true),
    LIGHTNING (0xFFEB00, 0xFF9100, true),
    WIND      (0x9CFFFA, 0x00B7D3, true),
    LIGHT     (0xFFFFFF, 0xFFE681, true),
    DARK      (0x310087, 0x0A0038, true),
    DENDRO    (0x00A86B, 0x006B3F, true),
    FORCE     (0xFF4C00, 0x3F1200, true);

    /**
     * No alpha byte: buildTexture reads red from bits 16–23, green from 8–15 and blue from 0–7,
     * and always draws fully opaque.
     */
    public final int colorTop;
    public final int colorBottom;
    public final boolean shaded;

    ElementType(int colorTop, int colorBottom, boolean shaded) {
        this.colorTop = colorTop;
        this.colorBottom = colorBottom;
        this.shaded = shaded;
    }
}
