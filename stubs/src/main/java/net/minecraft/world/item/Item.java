// Stand-in for Minecraft's Item (with NeoForge's item extensions): the behaviour shared by every stack of one item.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    private final Rarity rarity;
    private final ItemAttributeModifiers attributes;

    public Item(Properties properties) {
        this.rarity = properties.rarity;
        this.attributes = properties.attributes;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributes;
    }

    /** item.<namespace>.<path> from the item's registry id. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Always passes in this stub; the game's default also starts eating an item that has food
        // properties.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void onUseTick(Level level, LivingEntity living, ItemStack stack, int remainingUseDuration) {
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Always 0 here, where the game's default gives food items their eating time.
        return 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        // Always NONE here; the game's default gives food items EAT.
        return UseAnim.NONE;
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
    }

    /** NeoForge: called before a player's melee hit; true cancels the hit. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    /** NeoForge: called when the entity swings the item; true cancels the swing. */
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) {
        return false;
    }

    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    /** NeoForge: hands the item's client extensions (such as a custom renderer) to the consumer. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "unregistered item" : id.toString();
    }

    public static class Properties {
        private Rarity rarity = Rarity.COMMON;
        private int maxStackSize = 64;
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /**
         * The size is stored but never reaches the Item, so it changes nothing in this stub; in
         * the game it sets the item's max stack size.
         */
        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributes = attributes;
            return this;
        }
    }

    /** What a tooltip is built in (the stand-in has no data for it). */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
