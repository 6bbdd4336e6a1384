// Stand-in for Minecraft's MoverType: what moves an entity.
package net.minecraft.world.entity;

/**
 * Minecraft also has SHULKER_BOX and SHULKER.
 */
public enum MoverType {
    SELF,
    PLAYER,
    PISTON
}
