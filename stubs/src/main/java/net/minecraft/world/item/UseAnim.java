// Stand-in for Minecraft's UseAnim: how an item is held while it is being used.
package net.minecraft.world.item;

public enum UseAnim {
    /**
     * The game's enum has more values, such as EAT, DRINK, BLOCK and SPEAR.
     */
    NONE, BOW
}
