/*
 * A sword item that keeps rage and heat counters on each ItemStack as data components and shows a
 * geckolib model through a custom renderer created on first request. Melee hits may set the target
 * on fire, and a main-hand right-click adds heat and triggers a charged area attack that damages
 * nearby living entities and builds rage scaled by their armor. performUltimateAttack deals fire
 * damage that falls off with distance, then resets rage. On the server, heat decays by 10 every 50
 * game ticks while a player holds the item in slot indices 0 to 2, and right-click is refused
 * above 60 heat.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.welsavan.burningboundblitz.item.client.EmberfangRenderer;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class EmberfangCleaverItem extends SwordItem implements AnimatedItem, GeoItem {
    /**
     * One cache for this item instance, handed to geckolib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Supplies the rage cap used by the tooltip and addRage, and the separate maxCharge field that
     * isReady tests.
     */
    private final UltimateData ultimateData;

    public EmberfangCleaverItem(Tier tier, Properties properties, UltimateData ultimateData) {
        super(tier, properties);
        this.ultimateData = ultimateData;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int rage = getRage(stack);
        int maxRage = ultimateData.getMaxRage();
        // Each colour band includes its upper bound, so rage 40 of 100 gives ratio 0.4 and GRAY,
        // and only a ratio above 0.99 turns RED.
        float ratio = (float) rage / maxRage;

        ChatFormatting color;
        if (ratio <= 0.3f) color = ChatFormatting.WHITE;
        else if (ratio <= 0.5f) color = ChatFormatting.GRAY;
        else if (ratio <= 0.7f) color = ChatFormatting.GREEN;
        else if (ratio <= 0.8f) color = ChatFormatting.YELLOW;
        else if (ratio <= 0.99f) color = ChatFormatting.GOLD;
        else color = ChatFormatting.RED;

        // Rage bar 10 carrés max, remplis proportionnellement
        int filledBars = (int) ((float) rage / maxRage * 10);
        // The cast truncates, so rage 37 of 100 gives 3.7, which becomes 3 filled squares and 7
        // empty ones; a square fills only once its whole tenth is reached.
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            bar.append(i < filledBars ? "█" : "░");
        }

        tooltip.add(Component.literal(bar.toString()).withStyle(color));
        int heat = getHeat(stack);
        // Heat is shown against a fixed 100, the same cap that setHeat applies.
        tooltip.add(Component.literal("Heat: " + heat + "/100").withStyle(ChatFormatting.DARK_RED));
        super.appendHoverText(stack, context, tooltip, flag);
    }


    @Override
    public UltimateData getUltimateData() {
        return ultimateData;
    }

    @Override
    public void addRage(ItemStack stack, int amount, Player player) {
        int current = getRage(stack);
        int maxRage = ultimateData.getMaxRage();
        // The sum is capped at maxRage, so current 95 plus 10 with a cap of 100 stores 100.
        int newRage = Math.min(current + amount, maxRage);

        // The sound plays only on the step that crosses into full rage, so adding rage to an
        // already full stack makes no sound; with a null player argument to playSound, the holder
        // hears it as well.
        if (current < maxRage && newRage >= maxRage) {
            // Rage vient d'être complétée => jouer le son
            if (player != null) {
                player.level().playSound(
                        null,
                        player.blockPosition(),
                        SoundEvents.ANVIL_LAND,
                        SoundSource.PLAYERS,
                        1f,
                        1f
                );
            }
        }

        setRage(stack, newRage);
    }


    @Override
    public int getRage(ItemStack stack) {
        // A stack without the component reads as 0 rage.
        return stack.getOrDefault(ModDataComponents.RAGE, 0);
    }

    private void setRage(ItemStack stack, int rage) {
        stack.set(ModDataComponents.RAGE, rage);
    }

    @Override
    public void resetRage(ItemStack stack) {
        setRage(stack, 0);
    }

    @Override
    public boolean isReady(ItemStack stack) {
        // Readiness is measured against maxCharge, not getMaxRage, so the two UltimateData values
        // decide different things.
        return getRage(stack) >= ultimateData.maxCharge;
    }

    @Override
    public UltimateType getUltimateType(ItemStack stack) {
        return UltimateType.EMBERFANG_CLEAVER;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks; geckolib calls predicate to choose what this controller plays.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object itemStack) {
        // Animation time comes from the wall clock: 1000 ms gives 20 ticks, matching the
        // 20-per-second game tick rate, and it does not depend on any world's game time.
        return System.currentTimeMillis() / 50.0; // 50ms ticks
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created on the first getCustomRenderer call and reused after that.
            private EmberfangRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new EmberfangRenderer();
                }
                return renderer;
            }
        });
    }

    private PlayState predicate(AnimationState<EmberfangCleaverItem> animationState) {
        // An empty RawAnimation has no stages, so this controller plays no animation.
        animationState.getController().setAnimation(RawAnimation.begin());
        return PlayState.CONTINUE;
    }

    public static void attackNormal(Player player, ItemStack stack, Entity target) {
        Level level = player.level();
        RandomSource random = level.random;

        // About a one-in-three chance to set the target burning for 40 ticks, which is two
        // seconds.
        if (random.nextFloat() <= 0.33f) {
            target.setRemainingFireTicks(40);
            level.playSound(null, player.blockPosition(), SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        attackNormal(player, stack, entity);
        // The fire roll runs first, and vanilla handling then decides the return value.
        return super.onLeftClickEntity(stack, player, entity);
    }



    @Override
    public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        // Damage, explosion and rage reset happen only on the server.
        if (level.isClientSide) return;

        // Turns the player toward the feet of the nearest living entity within their bounding box
        // grown by 5 blocks; if nothing is found, the facing is left as it was.
        LivingEntity nearTarget = player.level().getEntitiesOfClass(LivingEntity.class,
                        player.getBoundingBox().inflate(5.0), e -> e != player && e.isAlive()).stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .orElse(null);

        if (nearTarget != null) {
            player.lookAt(EntityAnchorArgument.Anchor.FEET, nearTarget.position());
        }

        Vec3 origin = player.position();
        // A cosmetic explosion: with ExplosionInteraction.NONE, no blocks break, and its calculator
        // spares every entity. Damage comes only from the loop below.
        level.explode(player, null, new ExplosionDamageCalculator() {
            @Override
            public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
                return false;
            }
        }, origin.x, origin.y + 1, origin.z, 5.0F, false, Level.ExplosionInteraction.NONE);

        // A 10-block cube centred on the player's feet; its corners are about 8.66 blocks away,
        // but the formula below gives 0 damage beyond 5 blocks.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(origin.x - 5, origin.y - 5, origin.z - 5, origin.x + 5, origin.y + 5, origin.z + 5),
                e -> e != player && e.isAlive());

        for (LivingEntity target : targets) {
            double distanceSqr = target.distanceToSqr(player);
            double maxDistanceSqr = 25.0;
            // Linear falloff on squared distance: a target 3 blocks away has distanceSqr 9, so
            // damage is 10 × (1 − 9/25) = 6.4, and at 5 blocks or more it is 0.
            float damage = 10.0f * (float)(1.0 - Math.min(distanceSqr / maxDistanceSqr, 1.0)); // dégâts plus proches = plus élevés
            target.hurt(ElementalDamage.create(target.level(), player, DamageStyle.PHYSICAL, ElementType.FIRE), damage);
        }
        // Rage is cleared even when no entity was hit.
        resetRage(stack);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1f, 1f);
    }
    public int getHeat(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.HEAT, 0);
    }

    public void setHeat(ItemStack stack, int value) {
        int current = getHeat(stack);
        if (current != value) {
            // Only the upper bound is clamped here; the equality test runs before clamping, so
            // passing 120 while heat is already 100 still writes 100.
            stack.set(ModDataComponents.HEAT, Math.min(value, 100)); // max 100
        }
    }

    public void addHeat(ItemStack stack, int amount) {
        int current = getHeat(stack);
        setHeat(stack, current + amount);
    }

    public void reduceHeat(ItemStack stack, int amount) {
        int current = getHeat(stack);
        // The floor is applied here, so heat 5 reduced by 10 becomes 0.
        setHeat(stack, Math.max(current - amount, 0));
    }

    public boolean isOverheated(ItemStack stack) {
        return getHeat(stack) >= 100;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {

    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {

        // Only players cool the blade, and only on the server.
        if (!(entity instanceof Player player)) return;


        if (level.isClientSide) return;

        // Decay applies only to slot indices 0 through 2.
        if (slot < 0 || slot > 2) return;

        long now = level.getGameTime();
        long lastTick = stack.getOrDefault(ModDataComponents.LAST_HEAT_TICK, 0L);

        // 50 ticks is 2.5 seconds. LAST_HEAT_TICK defaults to 0, and a zero-heat stack returns
        // before updating it, so the first decay after heat is added can happen on the very next
        // tick.
        if (now - lastTick >= 50L) {

            if(getHeat(stack) == 0) {
                return;
            }

            // From 100 heat, ten decays (500 ticks) bring it back to 0.
            reduceHeat(stack, 10);
            stack.set(ModDataComponents.LAST_HEAT_TICK, now);

        }
    }


    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.pass(stack);

        // Starting from 0, a use adds 30 and the charged attack adds 40, giving 70, so the next
        // use is refused until one decay step lowers heat to 60. The +30 below runs on both sides;
        // the +40 runs on the server only.
        if (getHeat(stack) > 60) {
            // Fumée
            level.playSound(null, player.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 1.0f, 1.0f);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 1, player.getZ(), 10, 0.2, 0.2, 0.2, 0.01);
            }
            return InteractionResultHolder.fail(stack);
        }

        addHeat(stack, 30);
        performChargedAttack(level, player, stack);
        return InteractionResultHolder.success(stack);
    }

    public void performChargedAttack(Level level, Player player, ItemStack stack) {
        if (level.isClientSide) return;

        // When reached through use, heat is at most 90 here, so this check stops only calls made
        // at 100 heat.
        if (isOverheated(stack)) return;

        addHeat(stack, 40);

        // The block position grown by 3 in each direction gives a 7-block cube.
        AABB area = new AABB(player.blockPosition()).inflate(3.0);
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, area, e -> e != player && e.isAlive());

        for (LivingEntity target : targets) {
            int armor = target.getArmorValue();

            // Armor raises damage: armor 4 gives 5 + 8 = 13, and armor 5 or more hits the 15 cap.
            float damage = 5.0f + armor * 2f;
            damage = Math.min(damage, 15f); // Limiter les dégâts par armure

            target.hurt(ElementalDamage.create(target.level(), player, DamageStyle.PHYSICAL, ElementType.FIRE), damage);
            // Each target adds rage separately, so three targets with armor 4 add 9 each, and
            // addRage caps the total.
            addRage(stack, 5 + armor, player); // Recharge bonus selon l’armure
        }

        level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1f, 1f);
        ((ServerLevel) level).sendParticles(ParticleTypes.EXPLOSION, player.getX(), player.getY() + 1, player.getZ(), 10, 0.3, 0.3, 0.3, 0.01);
    }


    @Override
    public void renderHud(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        int heat = getHeat(stack);
        // Draws the heat value in orange without a shadow, at coordinates the caller chooses.
        guiGraphics.drawString(Minecraft.getInstance().font, "🔥 " + heat, x, y, 0xFFAA00, false);
    }




}
