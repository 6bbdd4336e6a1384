// Stand-in for Minecraft's GuiGraphics: records each drawing call (blit, drawString, fill, setColor, renderItem) as a text line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<String> lines = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    /** Buffers that record into this GuiGraphics (used by the entity and item renderers). */
    public MultiBufferSource bufferSource() {
        return this::record;
    }

    /** Stand-in: adds one recorded line. */
    public void record(String line) {
        lines.add(line);
    }

    /** Stand-in: the recorded lines so far. */
    public List<String> lines() {
        return List.copyOf(lines);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("blit " + texture + " " + x + " " + y + " " + num(u) + " " + num(v) + " " + width + " " + height
                + " " + textureWidth + " " + textureHeight);
    }

    /** The uWidth x vHeight region at u, v drawn scaled to width x height. */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                     int textureWidth, int textureHeight) {
        record("blit " + texture + " " + x + " " + y + " " + width + " " + height + " " + num(u) + " " + num(v) + " " + uWidth
                + " " + vHeight + " " + textureWidth + " " + textureHeight);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record("drawString \"" + text + "\" " + x + " " + y + String.format(" #%06X", color & 0xFFFFFF) + (dropShadow ? " shadow" : ""));
        // Minecraft returns one more when the shadow is drawn; this gives x plus the text width
        // either way.
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given; Minecraft's fill first swaps them so x1 < x2 and y1 < y2.
        record("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + String.format(" #%08X", color));
    }

    public void setColor(float red, float green, float blue, float alpha) {
        record(String.format("setColor %.2f %.2f %.2f %.2f", red, green, blue, alpha));
    }

    /** Records the item, then draws it through the item renderer (a custom renderer where the item has one). */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        record("renderItem " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + x + " " + y);
        minecraft.getItemRenderer().render(stack, pose, bufferSource());
    }

    private static String num(float f) {
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }
}
