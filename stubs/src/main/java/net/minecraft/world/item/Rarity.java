// Stand-in for Minecraft's Rarity: a plain class instead of an enum, so the loader can add the mod's constants.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

public final class Rarity {
    private static final Map<String, Rarity> BY_NAME = new LinkedHashMap<>();

    public static final Rarity COMMON = vanilla("COMMON", 0, "common", ChatFormatting.WHITE);
    public static final Rarity UNCOMMON = vanilla("UNCOMMON", 1, "uncommon", ChatFormatting.YELLOW);
    public static final Rarity RARE = vanilla("RARE", 2, "rare", ChatFormatting.AQUA);
    public static final Rarity EPIC = vanilla("EPIC", 3, "epic", ChatFormatting.LIGHT_PURPLE);

    private int ordinal;
    private String name;
    private final String id;
    private final UnaryOperator<Style> styleModifier;

    /** The constructor that enum extensions use; an ordinal below 0 is given the next free one by extend. */
    public Rarity(int ordinal, String id, UnaryOperator<Style> styleModifier) {
        this.ordinal = ordinal;
        this.id = id;
        this.styleModifier = styleModifier;
    }

    private static Rarity vanilla(String name, int ordinal, String id, ChatFormatting color) {
        Rarity rarity = new Rarity(ordinal, id, style -> style.withColor(color));
        extend(name, rarity);
        return rarity;
    }

    /** Stand-in hook for the loader: adds a constant under its constant name. */
    public static void extend(String name, Rarity constant) {
        if (BY_NAME.containsKey(name)) throw new IllegalStateException("Rarity " + name + " exists");
        if (constant.ordinal < 0) constant.ordinal = BY_NAME.size();
        constant.name = name;
        BY_NAME.put(name, constant);
    }

    public static Rarity valueOf(String name) {
        Rarity rarity = BY_NAME.get(name);
        if (rarity == null) throw new IllegalArgumentException("No Rarity constant " + name);
        return rarity;
    }

    public static Rarity[] values() {
        return BY_NAME.values().toArray(new Rarity[0]);
    }

    public String name() {
        return name;
    }

    public int ordinal() {
        return ordinal;
    }

    public String getSerializedName() {
        return id;
    }

    public UnaryOperator<Style> getStyleModifier() {
        return styleModifier;
    }

    @Override
    public String toString() {
        return name;
    }
}
