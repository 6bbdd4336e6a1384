// Stand-in for Minecraft's BlockTags: the block tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("block"));

    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = TagKey.create(BLOCK, ResourceLocation.withDefaultNamespace("incorrect_for_netherite_tool"));

    private BlockTags() {
    }
}
