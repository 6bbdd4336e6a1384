// Stand-in for Minecraft's Blocks: the two blocks of the stand-in world, air and the stone ground.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", false);
    public static final Block STONE = new Block("minecraft:stone", true);

    private Blocks() {
    }
}
