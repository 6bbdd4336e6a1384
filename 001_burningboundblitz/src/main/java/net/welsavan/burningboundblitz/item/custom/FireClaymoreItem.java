package net.welsavan.burningboundblitz.item.custom;

import java.util.Comparator;
import java.util.List;

import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * The fire-line claymores beside EmberfangCleaverItem, in its shape without heat or right-click
 * attack: rage, the tooltip's rage bar, a GeckoLib model, and a fire blast around the player as
 * ultimate, whose reach and damage each claymore gives.
 */
public abstract class FireClaymoreItem extends SwordItem implements AnimatedItem, GeoItem {
    /**
     * One animation state is shared by every stack of this item.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Supplies maxRage for the clamp and the tooltip bar, and maxCharge for isReady.
     */
    private final UltimateData ultimateData;

    protected FireClaymoreItem(Tier tier, Properties properties, UltimateData ultimateData) {
        super(tier, properties);
        this.ultimateData = ultimateData;
    }

    /**
     * The blast reaches living entities within this many blocks of the player.
     */
    protected abstract double getUltimateRadius();

    /**
     * The blast's damage to one target, given its squared distance to the player.
     */
    protected abstract float getUltimateDamage(LivingEntity target, double distanceSqr);

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Example: rage 45 of 100 gives a ratio of 0.45, which is GRAY.
        int rage = getRage(stack);
        int maxRage = ultimateData.getMaxRage();
        // Same colour bands as EmberfangCleaverItem: only a ratio above 0.99 turns RED.
        float ratio = (float) rage / maxRage;

        ChatFormatting color;
        // Each band includes its upper end: 0.3 is still WHITE, while a full bar at 1.0 is RED.
        if (ratio <= 0.3f) color = ChatFormatting.WHITE;
        else if (ratio <= 0.5f) color = ChatFormatting.GRAY;
        else if (ratio <= 0.7f) color = ChatFormatting.GREEN;
        else if (ratio <= 0.8f) color = ChatFormatting.YELLOW;
        else if (ratio <= 0.99f) color = ChatFormatting.GOLD;
        else color = ChatFormatting.RED;

        // 10 cells, filled in whole tenths.
        int filledBars = (int) ((float) rage / maxRage * 10);
        StringBuilder bar = new StringBuilder();
        // Cells are truncated, not rounded: rage 45 of 100 fills 4 cells and 99 fills 9. Only rage
        // equal to maxRage fills all 10.
        for (int i = 0; i < 10; i++) {
            bar.append(i < filledBars ? "█" : "░");
        }

        // The rage bar goes before the item's other tooltip lines.
        tooltip.add(Component.literal(bar.toString()).withStyle(color));
        super.appendHoverText(stack, context, tooltip, flag);
    }

    @Override
    public UltimateData getUltimateData() {
        return ultimateData;
    }

    /**
     * Clamped to maxRage; the anvil sound plays only on the step that fills it.
     */
    @Override
    public void addRage(ItemStack stack, int amount, Player player) {
        int current = getRage(stack);
        int maxRage = ultimateData.getMaxRage();
        // Example: with maxRage 100, current 95 and amount 10, the result is 100. A stack already
        // at 100 stays at 100.
        int newRage = Math.min(current + amount, maxRage);

        // Further gains at full rage make no sound. A null player skips the sound, but the rage is
        // still stored.
        if (current < maxRage && newRage >= maxRage && player != null) {
            // The excluded player is null, so everyone in range hears the sound, including the
            // wielder.
            player.level().playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.ANVIL_LAND,
                    SoundSource.PLAYERS,
                    1f,
                    1f
            );
        }

        // RAGE is saved with the stack and synced to clients.
        stack.set(ModDataComponents.RAGE, newRage);
    }

    @Override
    public int getRage(ItemStack stack) {
        // A stack that has never gained rage has no component, so it reads as 0.
        return stack.getOrDefault(ModDataComponents.RAGE, 0);
    }

    @Override
    public void resetRage(ItemStack stack) {
        // This stores 0 rather than removing the component; getRage reads both cases the same.
        stack.set(ModDataComponents.RAGE, 0);
    }

    /**
     * Against maxCharge, as EmberfangCleaverItem; addRage and the tooltip use getMaxRage().
     */
    @Override
    public boolean isReady(ItemStack stack) {
        return getRage(stack) >= ultimateData.maxCharge;
    }

    /**
     * UltimateDelayHandler calls this once the cutscene delay has run out.
     */
    @Override
    public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        // Server only; rage is reset at the end even with no targets.
        if (level.isClientSide) return;

        double radius = getUltimateRadius();
        // The player's box is grown by radius on every side, and the distance test then trims that
        // box to a sphere.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(radius),
                e -> e != player && e.isAlive() && e.distanceToSqr(player) <= radius * radius);

        // The player is turned toward the closest target before the blast.
        targets.stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .ifPresent(nearTarget -> player.lookAt(EntityAnchorArgument.Anchor.FEET, nearTarget.position()));

        // The explosion sound plays even when no targets were found.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1f, 1f);

        for (LivingEntity target : targets) {
            // The filter keeps distanceToSqr at or below radius², so both subclass falloffs stay
            // at zero or above.
            float damage = getUltimateDamage(target, target.distanceToSqr(player));
            // Every target takes physical damage of the FIRE element, credited to the player.
            target.hurt(ElementalDamage.create(level, player, DamageStyle.PHYSICAL, ElementType.FIRE), damage);
        }
        resetRage(stack);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private PlayState predicate(AnimationState<FireClaymoreItem> animationState) {
        // An empty animation: the controller runs but plays nothing.
        animationState.getController().setAnimation(RawAnimation.begin());
        return PlayState.CONTINUE;
    }
}
