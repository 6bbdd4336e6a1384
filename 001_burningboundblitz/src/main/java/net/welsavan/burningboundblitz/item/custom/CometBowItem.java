/*
 * Implements a bow item that fires marking arrows, gathers comets while charging, stores a rage
 * meter and unleashes waves of comets as an ultimate attack, all animated through GeckoLib.
 * Per-stack state lives in data components on the ItemStack: rage in RAGE, and the comet charge in
 * CHARGE_TICKS and COMET_COUNT. Right-click starts a long draw; on release, a draw of at least 20
 * ticks fires a MarkArrow. Separately, handleCharging counts ticks, spawns one comet per 20 calls
 * and, once charging ends, switches the player's nearby comets to attacking. Once rage reaches the
 * threshold, performUltimateAttack schedules three server-side waves of five comets through
 * spawnComet.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.welsavan.burningboundblitz.entity.mark_arrow.MarkArrow;
import net.welsavan.burningboundblitz.item.client.CometBowRenderer;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.welsavan.burningboundblitz.util.UltimateDelayHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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

    public class CometBowItem extends Item implements AnimatedItem, GeoItem {
        /**
         * GeckoLib animation cache for this item, returned by getAnimatableInstanceCache.
         */
        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
        /**
         * Supplies the rage cap used by addRage and the tooltip, and the maxCharge threshold used
         * by isReady.
         */
        private final UltimateData ultimateData;

        public CometBowItem(Properties properties, UltimateData ultimateData) {
            super(properties);
            this.ultimateData = ultimateData;
        }

    @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
            // A stack without the RAGE component counts as zero rage.
            int rage = stack.get(ModDataComponents.RAGE.get()) != null ? stack.get(ModDataComponents.RAGE.get()) : 0;
            int maxRage = ultimateData.getMaxRage();
            // Fraction of the meter filled; for example rage 45 of 100 gives 0.45, which falls in
            // the GRAY band.
            float progress = (float) rage / maxRage;
            ChatFormatting color;
            if (progress <= 0.3F) {
                color = ChatFormatting.WHITE;
            } else if (progress <= 0.5F) {
                color = ChatFormatting.GRAY;
            } else if (progress <= 0.7F) {
                color = ChatFormatting.GREEN;
            } else if (progress <= 0.8F) {
                color = ChatFormatting.YELLOW;
            } else if (progress <= 0.99F) {
                color = ChatFormatting.GOLD;
            } else {
                color = ChatFormatting.RED;
            }
            // Rounds down to whole tenths, so 45 of 100 gives 4 filled blocks followed by 6 empty
            // ones.
            int filledBars = (int) (((float) rage / maxRage) * 10);
            StringBuilder bar = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                if (i < filledBars) {
                    bar.append("\u2588"); // Заполненный блок
                } else {
                    bar.append("\u2591"); // Пустой блок
                }
            }
            // The bar goes in before the superclass lines, so it appears above any tooltip text
            // the superclass adds.
            tooltipComponents.add(Component.literal(bar.toString()).withStyle(color));
            super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        }

        @Override
        public UltimateData getUltimateData() {
            return ultimateData;
        }

        @Override
        public void addRage(ItemStack stack, int amount, Player player) {
            int current = getRage(stack);
            int maxRage = ultimateData.getMaxRage();

            // Caps the stored rage at the maximum; for example 95 plus 10 with a cap of 100 stores
            // 100.
            int newRage = Math.min(current + amount, maxRage);

            // The anvil sound plays only on the call that crosses into full rage, not on later
            // calls that are already at the cap, and only when a player is given.
            if (current < maxRage && newRage >= maxRage && player != null) {
                player.level().playSound(null, player.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            stack.set(ModDataComponents.RAGE.get(), newRage);
        }

        @Override
        public int getRage(ItemStack stack) {
            // Like the tooltip, treats a missing RAGE component as zero.
            return stack.get(ModDataComponents.RAGE.get()) != null ? stack.get(ModDataComponents.RAGE.get()) : 0;
        }

        @Override
        public void resetRage(ItemStack stack) {
            stack.set(ModDataComponents.RAGE.get(), 0);
        }

        @Override
        public boolean isReady(ItemStack stack) {
            // Readiness compares against the maxCharge field, not the getMaxRage value that caps
            // addRage.
            return this.getRage(stack) >= ultimateData.maxCharge;
        }

        @Override
        public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        // Comets and their scheduling are handled on the server only; on the client the call does
        // nothing.
        if (level.isClientSide) {
            return;
        }

        int waves = 3; // Кол-во волн по 5 комет
        int waveSize = 5; // Кол-во комет в волне
        int waveDelayTicks = 30;

        if (level instanceof ServerLevel serverLevel) {
            for (int wave = 0; wave < waves; wave++) {
                // Each wave waits its delay in server ticks: 0, 30 and 60.
                int delay = wave * waveDelayTicks;
                UltimateDelayHandler.schedule(delay, () -> {
                    // The delayed callback is passed to the server executor, so the spawning,
                    // particles and sound run on the server thread.
                    serverLevel.getServer().execute(() -> {
                        for (int i = 0; i < waveSize; i++) {
                            // Each wave reuses indices 0 to 4 out of a total of 5, so every wave
                            // gets the same set of comet slots.
                            this.spawnComet(level, player, i, waveSize);
                        }
                        serverLevel.sendParticles(
                                ParticleTypes.FIREWORK,
                                player.getX(), player.getY() + 1, player.getZ(),
                                20, 0.5, 0.5, 0.5, 0.01
                        );
                        level.playSound(null, player.blockPosition(),
                                SoundEvents.FIREWORK_ROCKET_BLAST,
                                SoundSource.PLAYERS, 1.0F, 0.8F);
                    });
                });
            }
        }
    }

        public int getMaxComets() {
            // Matches the five comets per ultimate wave.
            return 5;
        }

        public void spawnComet(Level level, Player player, int index, int totalComets) {
            // Each comet is owned by the player and knows its slot among the total, which
            // handleCharging later uses to find the player's comets.
            Comet comet = new Comet(ModEntities.COMET.get(), level);
            comet.setOwner(player);
            comet.setCometIndex(index);
            comet.setTotalComets(totalComets);
            Vec3 direction = player.getLookAngle().normalize();
            comet.setAttackDirection(direction);
            // Target point ten blocks ahead along the look direction.
            comet.setAttackTarget(player.position().add(direction.scale(10))); // 10 блоков вперёд для fallback
            comet.setCharging(true);
            // Spawns one block out along the horizontal part of the look direction, half a block
            // above eye height measured from the feet.
            Vec3 spawnPos = player.position().add(direction.x, player.getEyeHeight() + 0.5, direction.z);
            comet.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
            level.addFreshEntity(comet);
            // Launched along the look direction at speed 0.7 with no spread, after being added to
            // the level.
            comet.shoot(direction.x, direction.y, direction.z, 0.7F, 0.0F);
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ALLAY_ITEM_TAKEN, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Хранение тиков зарядки в DataComponent
        private int getChargeTicks(ItemStack stack) {
            return stack.get(ModDataComponents.CHARGE_TICKS.get()) != null ? stack.get(ModDataComponents.CHARGE_TICKS.get()) : 0;
        }

        private void setChargeTicks(ItemStack stack, int value) {
            stack.set(ModDataComponents.CHARGE_TICKS.get(), value);
        }

        // Хранение текущего количества комет
        private int getCometCount(ItemStack stack) {
            return stack.get(ModDataComponents.COMET_COUNT.get()) != null ? stack.get(ModDataComponents.COMET_COUNT.get()) : 0;
        }

        private void setCometCount(ItemStack stack, int value) {
            stack.set(ModDataComponents.COMET_COUNT.get(), value);
        }

        /**
         * Each call made while charging with this stack in the main hand counts one tick. Every
         * 20th tick adds a comet until maxComets is reached, so with maxComets 5 the fifth comet
         * appears on the 100th call and later calls add none.
         */
        public void handleCharging(ItemStack stack, Player player, boolean isCharging, int maxComets) {
            boolean isMainHand = player.getMainHandItem() == stack;
            if (isCharging && isMainHand) {
                int chargeTicks = getChargeTicks(stack) + 1;
                setChargeTicks(stack, chargeTicks);
                if (chargeTicks % 20 == 0) {
                    int comets = getCometCount(stack);
                    if (comets < maxComets) {
                        setCometCount(stack, comets + 1);
                        // The count before incrementing is used as the comet's index, giving
                        // indices 0, 1, 2, and so on.
                        spawnComet(player.level(), player, comets, maxComets);
                    }
                }
            } else if (getChargeTicks(stack) > 0) {
                setChargeTicks(stack, 0);
                setCometCount(stack, 0);
                // Looks for comets in a 16-block cube centred on the player, so comets that have
                // drifted more than 8 blocks away on any axis are not released.
                List<Comet> comets = player.level().getEntitiesOfClass(Comet.class, new AABB(player.getX() - 8, player.getY() - 8, player.getZ() - 8, player.getX() + 8, player.getY() + 8, player.getZ() + 8), comet -> {
                    Player owner = comet.getOwner();
                    // Compares UUIDs, so only the charging player's own comets are switched to
                    // attacking.
                    return owner != null && owner.getUUID().equals(player.getUUID());
                });
                for (Comet comet : comets) {
                    comet.setAttacking(true);
                }
            }
        }

        // Анимация использования
        @Override
        public UseAnim getUseAnimation(ItemStack stack) {
            return UseAnim.BOW;
        }

        @Override
        public int getUseDuration(ItemStack stack, LivingEntity entity) {
            // releaseUsing and the animation predicate subtract the remaining ticks from this
            // value to get how many ticks the bow has been drawn.
            return 72000; // Долгая зарядка
        }


        // Не ломать блоки левым кликом
        @Override
        public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
            return false;
        }

        // Начать натяжение лука
        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.getItemInHand(hand);
            // Starts the draw without checking for ammunition, and consume keeps the item in use
            // until release.
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }

        // Выпустить стрелу-метку, если лук натягивали не меньше 20 тиков
        @Override
        public void releaseUsing(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
            if (entityLiving instanceof Player player) {
                // For example, releasing with 71975 ticks left gives a charge of 25, enough to
                // fire.
                int charge = getUseDuration(stack, entityLiving) - timeLeft;
                if (charge >= 20 && !level.isClientSide) {
                    MarkArrow arrow = new MarkArrow(ModEntities.MARK_ARROW.get(), level);
                    arrow.setOwner(player);
                    Vec3 direction = player.getLookAngle();
                    // The arrow starts 0.1 below eye level at the player's horizontal position.
                    arrow.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
                    // Speed 5.0 with zero inaccuracy, so the arrow flies straight along the look
                    // direction.
                    arrow.shoot(direction.x, direction.y, direction.z, 5.0F, 0.0F);
                    level.addFreshEntity(arrow);
                    level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        }

        // Анимации
        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            // A single controller named "controller" with zero transition ticks, driven by
            // predicate.
            controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
        }

        private PlayState predicate(AnimationState<GeoAnimatable> animationState) {
            // The state comes from the local client player's main hand, not from the stack being
            // rendered, so this runs only on the client.
            Player player = Minecraft.getInstance().player;
            if (player == null) return PlayState.CONTINUE;
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof CometBowItem && player.isUsingItem()) {
                // Анимация зарядки
                int remainingTicks = player.getUseItemRemainingTicks();
                int useTicks = getUseDuration(stack, player) - remainingTicks;
                // The draw stages switch at 10 and 20 ticks; the last stage starts at the same 20
                // ticks that releaseUsing needs to fire an arrow.
                if (useTicks < 10) {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.comet_bow.pulling_0", Animation.LoopType.HOLD_ON_LAST_FRAME));
                } else if (useTicks < 20) {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.comet_bow.pulling_1", Animation.LoopType.HOLD_ON_LAST_FRAME));
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.comet_bow.pulling_3", Animation.LoopType.HOLD_ON_LAST_FRAME));
                }
            } else {
                // Анимация покоя
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.comet_bow.idle", Animation.LoopType.LOOP));
            }
            return PlayState.CONTINUE;
        }

        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // Makes the item render through CometBowRenderer; each getCustomRenderer call builds a
            // new renderer.
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return new CometBowRenderer();
                }
            });
        }

        @Override
        public AnimatableInstanceCache getAnimatableInstanceCache() {
            return this.cache;
        }
    }
