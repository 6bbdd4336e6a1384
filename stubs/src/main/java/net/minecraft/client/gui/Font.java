// Stand-in for Minecraft's Font: fixed-width text measure (6 px a character, 9 px a line).
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Each code point counts 6 px here, where Minecraft sums each glyph's own advance.
        return text.codePointCount(0, text.length()) * 6;
    }
}
