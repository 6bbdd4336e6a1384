/*
 * Defines two netherite-level tiers that differ only in durability, 3901 for BBBM_FINAL and 3046
 * for BBBM_A.
 */
package net.welsavan.burningboundblitz.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

public class ModToolTiers {
    /**
     * Speed 9, damage bonus 4 and enchantability 25, with an empty repair ingredient so no
     * material repairs these tools.
     */
    public static final Tier BBBM_FINAL =
            new SimpleTier(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3901, 9f, 4f, 25, () -> Ingredient.EMPTY);

    public static final Tier BBBM_A =
            new SimpleTier(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3046, 9f, 4f, 25, () -> Ingredient.EMPTY);
}
