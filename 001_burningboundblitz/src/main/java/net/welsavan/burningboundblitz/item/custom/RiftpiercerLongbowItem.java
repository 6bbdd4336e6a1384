/*
 * Implements a longbow that fires on release: after at least 20 ticks of draw, the server spawns a
 * LongBowProjectile along the look direction. The stack also holds a rage component, capped and
 * shown in the tooltip as a ten-cell coloured bar. Once the item is ready, performUltimateAttack
 * picks a target point on the server and sends it in a ClientSpawnMediumRiftPacket to the firing
 * player's client. On the client, the GeckoLib predicate reads the local player's draw time to
 * choose one of three pulling animations, using the same 20-tick threshold as the release check,
 * and idles otherwise.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.welsavan.burningboundblitz.entity.long_bow_projectiles.LongBowProjectile;
import net.welsavan.burningboundblitz.item.client.RiftpiercerLongbowRenderer;
import net.welsavan.burningboundblitz.server.ClientSpawnMediumRiftPacket;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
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
import net.minecraft.world.item.UseAnim;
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
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RiftpiercerLongbowItem extends Item implements AnimatedItem, GeoItem {

    /**
     * Per-stack GeckoLib animation state, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final UltimateData ultimateData;

    public RiftpiercerLongbowItem(Properties properties, UltimateData ultimateData) {
        super(properties);
        this.ultimateData = ultimateData;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // Missing rage reads as zero, matching getRage.
        int rage = (stack.get(ModDataComponents.RAGE.get()) != null) ?
                stack.get(ModDataComponents.RAGE.get()) : 0;
        int maxRage = ultimateData.getMaxRage();

        float ratio = (float) rage / maxRage;
        ChatFormatting color;

        // Bands by ratio: with max rage 100, rage 30 gives 0.3 and stays WHITE, while rage 31
        // turns GRAY.
        if (ratio <= 0.3F) {
            color = ChatFormatting.WHITE;
        } else if (ratio <= 0.5f) {
            color = ChatFormatting.GRAY;
        } else if (ratio <= 0.7f) {
            color = ChatFormatting.GREEN;
        } else if (ratio <= 0.8f) {
            color = ChatFormatting.YELLOW;
        } else if (ratio <= 0.99f) {
            color = ChatFormatting.GOLD;
        } else  {
            color = ChatFormatting.RED;
        }

        // Cells fill by truncation: rage 95 of 100 gives 9.5, so 9 of 10 cells show while the
        // colour is already GOLD.
        int filledBars = (int) ((float) rage / maxRage * 10);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            bar.append(i < filledBars ? "█" : "░");
        }

        tooltipComponents.add(Component.literal(bar.toString()).withStyle(color));
        super.appendHoverText(stack, context, tooltipComponents, isAdvanced);
    }

    @Override
    public UltimateData getUltimateData() {
        return ultimateData;
    }

    @Override
    public void addRage(ItemStack stack, int amount, Player player) {
        int current = getRage(stack);
        int maxRage = ultimateData.getMaxRage();
        // With max 100, adding 20 to 90 stores 100 and plays the sound, while a later add at 100
        // stores 100 silently.
        int newRage = Math.min(current + amount, maxRage);

        // Play sound when rage reaches max for the first time
        if (current < maxRage && newRage >= maxRage) {
            if (player != null) {
                player.level().playSound(
                        null,
                        player.blockPosition(),
                        SoundEvents.ANVIL_LAND,
                        SoundSource.PLAYERS,
                        1.0f,
                        1.0f
                );
            }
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
        // Compares against maxCharge, while addRage caps at getMaxRage.
        return getRage(stack) >= this.ultimateData.maxCharge;
    }

    @Override
    public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        // Targeting runs only on the server, and the client acts on the packet sent at the end.
        if (level.isClientSide) return;

        final Vec3 eye = player.getEyePosition();
        final Vec3 look = player.getLookAngle().normalize();

        final double range = 50.0D;
        // cos 30° is about 0.866: a unit direction whose dot product with the look vector is at
        // least this lies within 30 degrees of where the player looks.
        final double cosFov = Math.cos(Math.toRadians(30.0D));

        // After expandTowards, the box spans 50 blocks each way horizontally but only from 2 below
        // to 5 above the eye, so the search is a flat slab. The squared-distance test below then
        // trims its corners to a 50-block radius.
        AABB box = new AABB(
                eye.x - range, eye.y - 2.0D, eye.z - range,
                eye.x + range, eye.y + 2.0D, eye.z + range
        ).expandTowards(0, 3, 0);

        // Leaves out the firing player and dead entities.
        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class,
                box,
                e -> e != player && e.isAlive()
        );

        LivingEntity best = null;
        double bestDist2 = Double.MAX_VALUE;

        for (LivingEntity e : candidates) {
            // Measured eye to eye, so targets are compared by head position.
            Vec3 to = e.getEyePosition().subtract(eye);
            double dist2 = to.lengthSqr();
            if (dist2 > range * range) continue;

            Vec3 dir = to.normalize();
            double dot = dir.dot(look);
            if (dot < cosFov) continue;

            // Line of sight is raycast only for candidates closer than the current best, so the
            // result is the nearest visible entity in the cone. A closer entity behind a wall is
            // skipped, and a farther visible one wins.
            if (dist2 < bestDist2) {
                if (player.hasLineOfSight(e)) {
                    bestDist2 = dist2;
                    best = e;
                }
            }
        }

        double rx, ry, rz;

        if (best != null) {
            rx = best.getX();
            // The rift point sits 25 blocks above the top of the target: an entity at y 64 with
            // height 1.8 gives 90.8.
            ry = best.getY() + best.getBbHeight() + 25.0D;
            rz = best.getZ();
        } else {
            // With no target, the point is 10 blocks along the look direction and 5 above that.
            Vec3 pos = eye.add(look.scale(10.0D));
            rx = pos.x;
            ry = pos.y + 5.0D;
            rz = pos.z;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // Only this player's client receives the packet, and nothing is spawned on the server
            // here.
            PacketDistributor.sendToPlayer(serverPlayer, new ClientSpawnMediumRiftPacket(rx, ry, rz, serverPlayer.getUUID()));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with no triggerable animations, so every clip comes from predicate.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<GeoAnimatable> state) {
        // Reads the local client player, so the draw state follows whoever is playing on this
        // client.
        Player player = Minecraft.getInstance().player;
        if (player == null) return PlayState.CONTINUE;

        // Only the main hand is checked. Draw time is the fixed use duration minus the ticks left,
        // the same as in releaseUsing.
        ItemStack stack = player.getMainHandItem();
        if (stack.getItem() instanceof RiftpiercerLongbowItem && player.isUsingItem()) {
            int remainingTicks = player.getUseItemRemainingTicks();
            int charge = getUseDuration(stack, player) - remainingTicks;

            // Stages are pulling_0 for 0 to 9 ticks, pulling_1 for 10 to 19, and pulling_2 from 20
            // on, the point where a release fires.
            if (charge < 10) {
                state.getController().setAnimation(
                        RawAnimation.begin().then("animation.riftpiercer_longbow.pulling_0", Animation.LoopType.HOLD_ON_LAST_FRAME)
                );
            } else if (charge < 20) {
                state.getController().setAnimation(
                        RawAnimation.begin().then("animation.riftpiercer_longbow.pulling_1", Animation.LoopType.HOLD_ON_LAST_FRAME)
                );
            } else {
                state.getController().setAnimation(
                        RawAnimation.begin().then("animation.riftpiercer_longbow.pulling_2", Animation.LoopType.HOLD_ON_LAST_FRAME)
                );
            }
        } else {
            state.getController().setAnimation(
                    RawAnimation.begin().then("animation.riftpiercer_longbow.idle", Animation.LoopType.LOOP)
            );
        }

        return PlayState.CONTINUE;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // Gives the vanilla bow-drawing pose while the item is in use.
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // releaseUsing and predicate subtract the remaining ticks from this value to get draw
        // time.
        return 72000; // 1 hour free charge
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Use starts every time and needs no ammo.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (living instanceof Player player) {
            // Draw time: a release with 71975 ticks left gives 25, enough to fire, while 71985
            // gives 15 and nothing happens.
            int charge = getUseDuration(stack, living) - timeLeft;
            if (charge >= 20) { // 1 second minimum charge
                // Spawned only on the server, so on the client the release does nothing.
                if (!level.isClientSide) {
                    LongBowProjectile projectile = new LongBowProjectile(level, player);
                    // Set spawn position slightly below eye center
                    projectile.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
                    // Set projectile direction using eye look
                    Vec3 look = player.getLookAngle().normalize();
                    // Set velocity purely from look vector
                    projectile.setDeltaMovement(look.scale(2.0));
                    // Mark the projectile as fired by the player
                    projectile.setOwner(player);
                    level.addFreshEntity(projectile);
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
            }
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on the first getCustomRenderer call and reused after that.
        consumer.accept(new IClientItemExtensions() {
            private RiftpiercerLongbowRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new RiftpiercerLongbowRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false stops the held bow from breaking blocks.
        return false;
    }
}
