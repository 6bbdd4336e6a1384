// Stand-in for Minecraft's Ingredient: the items a recipe slot or a tool repair accepts (the stand-in has only EMPTY).
package net.minecraft.world.item.crafting;

public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient();

    private Ingredient() {
    }
}
