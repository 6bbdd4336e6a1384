/*
 * An item that keeps a rage meter, a comet charge counter and a charge tick count as data
 * components on its ItemStack. Rage only rises through addRage, which clamps it to the maximum and
 * plays a sound once when it fills. The tooltip draws the meter as a coloured ten-cell bar.
 * Holding use and releasing after at least a second, like performUltimateAttack, aims at the
 * nearest visible living entity in a 30-degree cone. It then sends a rift packet (medium or big)
 * to the user alone. handleCharging spawns a comet every 15 charging ticks while the stack is in
 * the main hand, and on release marks the player's nearby comets as attacking. GeckoLib animation
 * and a lazily built custom renderer handle its look.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.welsavan.burningboundblitz.item.client.AbyssalEclipseRenderer;
import net.welsavan.burningboundblitz.server.ClientSpawnBigRiftPacket;
import net.welsavan.burningboundblitz.server.ClientSpawnMediumRiftPacket;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.PacketDistributor;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AbyssalEclipseItem extends Item implements AnimatedItem, GeoItem {
    /**
     * Created once per item instance and handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Supplies getMaxRage for the tooltip and the clamp in addRage, and the maxCharge field that
     * isReady compares against.
     */
    private final UltimateData ultimateData;

    public AbyssalEclipseItem(Item.Properties pProperties, UltimateData ultimateData) {
        super(pProperties);
        this.ultimateData = ultimateData;
    }

    /**
     * Shows a rage bar on the bow's tooltip.
     */

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // A stack that has never stored rage reads as 0.
        int rage = stack.get(ModDataComponents.RAGE.get()) != null ? stack.get(ModDataComponents.RAGE.get()) : 0;
        int maxRage = ultimateData.getMaxRage();

        // Example: rage 45 with maxRage 100 gives 0.45, which fails the first test and passes the
        // second, so the bar is GRAY.
        float ratio = (float) rage / maxRage;
        ChatFormatting color;
        // Each bound is inclusive, so exactly 0.3 is still WHITE, and only ratios above 0.99 turn
        // RED.
        if (ratio <= .3f) {
            color = ChatFormatting.WHITE;
        } else if (ratio <= .5f) {
            color = ChatFormatting.GRAY;
        } else if (ratio <= .7f) {
            color = ChatFormatting.GREEN;
        } else if (ratio <= .8f) {
            color = ChatFormatting.YELLOW;
        } else if (ratio <= .99f) {
            color = ChatFormatting.GOLD;
        } else {
            color = ChatFormatting.RED;
        }

        // The float is truncated, not rounded: 45/100*10 = 4.5 gives 4 filled cells and 6 empty
        // ones, and 99/100 still shows only 9.
        int filledBars = (int) ((float) rage / maxRage * 10);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            bar.append(i < filledBars ? "█" : "░");
        }

        // The bar goes in before the lines super adds, so it sits directly under the item name.
        tooltipComponents.add(Component.literal(bar.toString()).withStyle(color));
        super.appendHoverText(stack, context, tooltipComponents, isAdvanced);
    }


    /// /////////////////// data support ////////////////////////////////

    @Override
    public UltimateData getUltimateData() {
        return this.ultimateData;
    }

    @Override
    public void addRage(ItemStack stack, int amount, Player player) {
        int current = getRage(stack);
        int maxRage = ultimateData.getMaxRage();

        // Example: current 90, amount 25, max 100 gives 100; a later call starting from 100 stays
        // at 100.
        int newRage = Math.min(current + amount, maxRage);

        // The sound fires only on the call that crosses into full rage, not on calls that start
        // already full. A null player skips the sound but the new value is still stored.
        if (current < maxRage && newRage >= maxRage && player != null) {
            player.level().playSound(null, player.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        stack.set(ModDataComponents.RAGE.get(), newRage);
    }

    @Override
    public int getRage(ItemStack stack) {
        return stack.get(ModDataComponents.RAGE.get()) != null ? stack.get(ModDataComponents.RAGE.get()) : 0;
    }

    @Override
    public void resetRage(ItemStack stack) {
        stack.set(ModDataComponents.RAGE.get(), 0);
    }


    @Override
    public boolean isReady(ItemStack stack) {
        // Readiness uses the maxCharge field, not getMaxRage, as its threshold.
        return getRage(stack) >= ultimateData.maxCharge;
    }


    /// /////////////////////// Ultimate attack ////////////////////

    @Override
    public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        // Entity search and packet sending happen only on the server.
        if (level.isClientSide) return;

        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        double range = 50.0;
        double maxFov = 30.0;
        // cos(30°) is about 0.866, the lowest dot product still inside the cone.
        double cosFov = Math.cos(Math.toRadians(maxFov));

        // Define search area: X/Z within range, Y +/- 2 blocks, extended 3 blocks upward
        AABB box = new AABB(
                eye.x - range, eye.y - 2, eye.z - range,
                eye.x + range, eye.y + 2, eye.z + range
        ).expandTowards(0, 3, 0);

        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class,
                box,
                e -> e != player && e.isAlive()
        );

        LivingEntity best = null;
        double bestDist2 = Double.MAX_VALUE;

        for (LivingEntity e : candidates) {
            Vec3 to = e.getEyePosition().subtract(eye);
            double dist2 = to.lengthSqr();
            // The box reaches range along X and Z separately, so its corners lie further than 50
            // blocks away. An entity at dx 40, dz 40 is about 56.6 blocks out, over 2500 squared,
            // and is skipped.
            if (dist2 > range * range) continue;

            Vec3 dir = to.normalize();
            double dot = dir.dot(look);
            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // aim and target. Below 0.866 means more than 30 degrees off the look direction.
            if (dot < cosFov) continue;

            // Line of sight is tested only for entities nearer than the current best, so the
            // result is the nearest visible entity in the cone.
            if (dist2 < bestDist2 && player.hasLineOfSight(e)) {
                bestDist2 = dist2;
                best = e;
            }
        }

        // Determine strike target
        double rx, ry, rz;
        if (best != null) {
            rx = best.getX();
            // Aims 25 blocks above the top of the target's bounding box.
            ry = best.getY() + best.getBbHeight() + 25;
            rz = best.getZ();
        } else {
            // With no target, the point is 10 blocks along the look vector from the eye and 5
            // blocks higher.
            Vec3 pos = eye.add(look.scale(10));
            rx = pos.x;
            ry = pos.y + 5;
            rz = pos.z;
        }

        // Send packet only to the player
        if (player instanceof ServerPlayer serverPlayer) {
            // Only this player receives the big rift packet; the coordinates are computed on the
            // server.
            PacketDistributor.sendToPlayer(serverPlayer,
                    new ClientSpawnBigRiftPacket(rx, ry, rz, serverPlayer.getUUID()));
        }
    }


    ////////////////// animation //////////////////////////////

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with a 0-tick transition, driven each frame by predicate.
        controllers.add(new AnimationController(this, "controller", 0, this::predicate));

    }

    private PlayState predicate(AnimationState<GeoAnimatable> animationState) {

        animationState.getController().setAnimation(RawAnimation.begin());
        return PlayState.CONTINUE;
    }


    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AbyssalEclipseRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and reused for every later one.
                if (renderer == null)
                    renderer = new AbyssalEclipseRenderer();

                return renderer;
            }
        });
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    ///////////////////////// Regular attack /////////////

    private static final int MAX_COMETS = 7;

    public int getMaxComets() {
        return MAX_COMETS;
    }

    public void spawnComet(Level level, Player player, int index, int cometCount) {
        Comet comet = new Comet(ModEntities.COMET.get(), level);

        // Set state BEFORE adding to level
        comet.setOwner(player);
        // Index and total are set before the entity is added, as the comment above requires.
        comet.setCometIndex(index);
        comet.setTotalComets(cometCount);

        Vec3 look = player.getLookAngle().normalize();
        comet.setAttackDirection(look);
        // The target is 10 blocks along the look vector from the player's feet, not from the eye.
        comet.setAttackTarget(player.position().add(look.scale(10)));
        comet.setCharging(true);

        // Set spawn position
        Vec3 spawnPos = player.position().add(look.x, player.getEyeHeight() + 0.5, look.z);
        // The offset is one block horizontally along the look direction (only look.x and look.z)
        // and half a block above eye height.
        comet.setPos(spawnPos.x, spawnPos.y, spawnPos.z);

        // Now add to world
        level.addFreshEntity(comet);

        // Shoot it
        comet.shoot(look.x, look.y, look.z, 0.7F, 0F);

        // Played for everyone nearby (null player) at the player's position.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ALLAY_ITEM_TAKEN, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public void handleCharging(ItemStack stack, Player player, boolean charging, int maxComets) {
        // Compares object identity, so the stack must be the same instance held in the main hand.
        boolean inMainHand = player.getMainHandItem() == stack;

        if (charging && inMainHand) {
            int chargeTicks = getChargeTicks(stack) + 1;
            setChargeTicks(stack, chargeTicks);

            // One comet per 15 ticks until maxComets exist. With 7, the last spawns at tick 105,
            // and further charging only raises chargeTicks.
            if (chargeTicks % 15 == 0 && getCometCount(stack) < maxComets) {
                int index = getCometCount(stack);
                // The count is raised before spawning, so indices run 0 to maxComets - 1.
                setCometCount(stack, index + 1);
                spawnComet(player.level(), player, index, maxComets);
            }
        } else if (getChargeTicks(stack) > 0) {
            // Do the unleash logic
            setChargeTicks(stack, 0);
            // Resetting both counters means this branch runs once per release; later non-charging
            // calls see chargeTicks 0 and do nothing.
            setCometCount(stack, 0);

            // Searches a 16-block cube centred on the player and keeps only comets owned by this
            // player's UUID. Owned comets outside the cube are not set to attack.
            List<Comet> comets = player.level().getEntitiesOfClass(
                    Comet.class,
                    new AABB(player.getX() - 8, player.getY() - 8, player.getZ() - 8,
                            player.getX() + 8, player.getY() + 8, player.getZ() + 8),
                    comet -> {
                        Player owner = comet.getOwner();
                        return owner != null && owner.getUUID().equals(player.getUUID());
                    }
            );

            for (Comet comet : comets) {
                comet.setAttacking(true);
            }
        }
    }

    /////////////// Ultimate Attack handling /////////////////////////////

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks lets the item be held as long as the player keeps use pressed.
        return 72000;
    }

    @Override
    public void onUseTick(Level level, LivingEntity living, ItemStack stack, int remainingUseTicks) {
        if (living instanceof Player player) {
            int useDuration = getUseDuration(stack, living);
            // remainingUseTicks counts down from useDuration, so timeUsed counts up from 0.
            int timeUsed = useDuration - remainingUseTicks;

            // Play sound at 3 seconds (60 ticks)
            if (timeUsed == 60 && !level.isClientSide) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.ALLAY_HURT, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
        super.onUseTick(level, living, stack, remainingUseTicks);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Starting use is what makes onUseTick and releaseUsing run for this hold.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (!(living instanceof Player player)) return;

        // Example: released with 71990 ticks left gives charge 10, which is under 20 ticks (one
        // second), so nothing happens.
        int charge = getUseDuration(stack, living) - timeLeft;
        if (charge < 20) return; // minimum charge time

        // The charge check comes before this, so short holds exit on both sides alike.
        if (level.isClientSide) return;

        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        double range = 50.0;
        double maxFov = 30.0;
        double cosFov = Math.cos(Math.toRadians(maxFov));

        // Define search area: X/Z within range, Y +/- 2 blocks, extended 3 blocks upward
        AABB box = new AABB(
                eye.x - range, eye.y - 2, eye.z - range,
                eye.x + range, eye.y + 2, eye.z + range
        ).expandTowards(0, 3, 0);

        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class,
                box,
                e -> e != player && e.isAlive()
        );

        LivingEntity best = null;
        double bestDist2 = Double.MAX_VALUE;

        for (LivingEntity e : candidates) {
            Vec3 to = e.getEyePosition().subtract(eye);
            double dist2 = to.lengthSqr();
            if (dist2 > range * range) continue;

            Vec3 dir = to.normalize();
            double dot = dir.dot(look);
            if (dot < cosFov) continue;

            if (dist2 < bestDist2 && player.hasLineOfSight(e)) {
                bestDist2 = dist2;
                best = e;
            }
        }

        // Determine strike target
        double rx, ry, rz;
        if (best != null) {
            rx = best.getX();
            ry = best.getY() + best.getBbHeight() + 25;
            rz = best.getZ();
        } else {
            Vec3 pos = eye.add(look.scale(10));
            rx = pos.x;
            ry = pos.y + 5;
            rz = pos.z;
        }

        // Send packet only to the player
        if (player instanceof ServerPlayer serverPlayer) {
            // Same cone targeting as performUltimateAttack, but it sends the medium rift packet
            // instead of the big one.
            PacketDistributor.sendToPlayer(serverPlayer,
                    new ClientSpawnMediumRiftPacket(rx, ry, rz, player.getUUID()));
        }
    }

    ///////////////////////// Support functions & Data //////////////

    private int getChargeTicks(ItemStack stack) {
        // Stacks without the component read as 0 charge ticks.
        return stack.get(ModDataComponents.CHARGE_TICKS.get()) != null ? stack.get(ModDataComponents.CHARGE_TICKS.get()) : 0;
    }

    private void setChargeTicks(ItemStack stack, int value) {
        stack.set(ModDataComponents.CHARGE_TICKS.get(), value);
    }

    private int getCometCount(ItemStack stack) {
        // Stacks without the component read as 0 comets.
        return stack.get(ModDataComponents.COMET_COUNT.get()) != null ? stack.get(ModDataComponents.COMET_COUNT.get()) : 0;
    }

    private void setCometCount(ItemStack stack, int value) {
        stack.set(ModDataComponents.COMET_COUNT.get(), value);
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false stops the holder from attacking or breaking blocks while holding this
        // item.
        return false;
    }


}
