// Stand-in for Minecraft's BlockState: a block in the world (air or solid stone in the stand-in).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final boolean solid;

    public BlockState(Block block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /**
     * Level and pos are ignored; the game's answer depends on the block's shape.
     */
    public boolean isSolidRender(Level level, BlockPos pos) {
        return solid;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
