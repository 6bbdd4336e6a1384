// Stand-in for Minecraft's ItemAttributeModifiers: an item's melee bonuses (attack damage and speed modifiers).
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(0, 0);
}
