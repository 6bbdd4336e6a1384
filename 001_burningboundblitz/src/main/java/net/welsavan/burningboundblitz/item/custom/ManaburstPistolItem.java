/*
 * Implements a pistol whose stack carries two data components: mana, which shots spend and which
 * refills while the pistol sits in the hotbar, and rage, which addRage fills and the tooltip shows
 * as a ten-cell bar. A server-side shoot call fires one blast for 2 mana under a 10-tick cooldown.
 * Holding right click for 60 ticks fires a stronger burst for 7 mana, and performUltimateAttack
 * throws a ring of bursts. The shoot and hold paths run on the server and then trigger the
 * GeckoLib "shoot" animation by the stack's ID, which plays over the looping idle animation on
 * clients. renderHud draws the mana bar from a sprite made of two halves.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.welsavan.burningboundblitz.entity.mana_blast.ManaBlastProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.ManaBurstProjectile;
import net.welsavan.burningboundblitz.item.client.ManaburstPistolRenderer;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Pistol item with a mana pool for shots and a rage meter for the ultimate. Shots happen on the
 * server, which triggers the GeckoLib shoot animation for the stack that fired.
 */
public class ManaburstPistolItem extends Item implements AnimatedItem, GeoItem {

    /**
     * GeckoLib keeps per-stack animation state here, and getAnimatableInstanceCache hands back
     * this same instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Supplies the rage cap used by addRage and the tooltip, and the maxCharge threshold read by
     * isReady.
     */
    private final UltimateData ultimateData;

    /**
     * setMana clamps mana to 0..100, and a stack with no mana component reads as full, so a fresh
     * pistol starts at 100.
     */
    private static final int MAX_MANA = 100;
    /**
     * inventoryTick adds this once per 20 game ticks, so refilling from 0 to 100 takes 100 steps,
     * about 100 seconds at 20 ticks per second.
     */
    private static final int MANA_REGEN_RATE = 1;

    // ───── Mana bar HUD ─────
    private static final ResourceLocation MANA_BAR_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/gui/mana_bar.png");
    /**
     * The sprite is 74x6, with the 37-pixel frame at u 0 and the fill at u 38, so these sizes must
     * match the art.
     */
    private static final int MANA_BAR_WIDTH = 37;
    private static final int MANA_BAR_HEIGHT = 6;

    public ManaburstPistolItem(Properties properties, UltimateData ultimateData) {
        super(properties);
        this.ultimateData = ultimateData;
        // Registering as a synced animatable lets triggerAnim, which shoot and onUseTick call on
        // the server, reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // A missing rage component counts as zero, as in getRage.
        int rage = (stack.get(ModDataComponents.RAGE.get()) != null)
                ? stack.get(ModDataComponents.RAGE.get()) : 0;
        int maxRage = ultimateData.getMaxRage();
        float ratio = (float) rage / maxRage;

        ChatFormatting color;
        // Colour bands follow the fill ratio: with max rage 100, rage 45 gives 0.45 and GRAY, rage
        // 80 gives exactly 0.8 and YELLOW, and only a ratio above 0.99 turns RED.
        if (ratio <= 0.3f) color = ChatFormatting.WHITE;
        else if (ratio <= 0.5f) color = ChatFormatting.GRAY;
        else if (ratio <= 0.7f) color = ChatFormatting.GREEN;
        else if (ratio <= 0.8f) color = ChatFormatting.YELLOW;
        else if (ratio <= 0.99f) color = ChatFormatting.GOLD;
        else color = ChatFormatting.RED;

        // The cast truncates, so a cell fills only once its whole tenth is reached: rage 45 of 100
        // gives 4.5, shown as 4 filled cells and 6 empty.
        int filledBars = (int) ((float) rage / maxRage * 10);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            bar.append(i < filledBars ? "█" : "░");
        }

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
        // Capped at the maximum, so any rage past full is dropped.
        int newRage = Math.min(current + amount, maxRage);

        // The sound marks only the crossing into full: with max 100, going from 95 to 100 plays
        // it, but adding more at 100 does not, because current is no longer below the cap.
        if (current < maxRage && newRage >= maxRage) {
            // Played by the holder's level; on the server every player nearby, the holder too,
            // hears it.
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
        // Written even when the value is unchanged and even when player is null, so callers
        // without a player still charge the stack.
        stack.set(ModDataComponents.RAGE.get(), newRage);
    }

    // ───── Mana ─────
    public int getMana(ItemStack stack) {
        // Falls back to MAX_MANA when the component is absent.
        return stack.getOrDefault(ModDataComponents.MANA.get(), MAX_MANA);
    }

    public void setMana(ItemStack stack, int mana) {
        // Clamps into 0..MAX_MANA, so callers may pass values out of range.
        stack.set(ModDataComponents.MANA.get(), Math.min(Math.max(mana, 0), MAX_MANA));
    }

    public boolean consumeMana(ItemStack stack, int amount) {
        int current = getMana(stack);
        // All or nothing: with 1 mana left, a cost of 2 is refused and nothing is deducted.
        if (current >= amount) {
            setMana(stack, current - amount);
            return true;
        }
        return false;
    }

    public void regenMana(ItemStack stack) {
        int current = getMana(stack);
        if (current < MAX_MANA) {
            setMana(stack, current + MANA_REGEN_RATE);
        }
    }

    @Override
    public int getRage(ItemStack stack) {
        return stack.get(ModDataComponents.RAGE.get()) != null
                ? stack.get(ModDataComponents.RAGE.get()) : 0;
    }

    @Override
    public void resetRage(ItemStack stack) {
        stack.set(ModDataComponents.RAGE.get(), 0);
    }

    @Override
    public boolean isReady(ItemStack stack) {
        // Ready once stored rage reaches ultimateData.maxCharge, while addRage itself stops at
        // getMaxRage.
        return getRage(stack) >= ultimateData.maxCharge;
    }

    public void shoot(Level level, Player player, ItemStack stack) {
        // Firing runs only on the server, and the cast to ServerLevel below relies on this early
        // return.
        if (level.isClientSide) return;

        // Cooldown is checked before mana, so a click during cooldown costs nothing and plays no
        // sound.
        if (player.getCooldowns().isOnCooldown(this)) return;

        // Each shot costs 2 mana, so a full pool gives 50 shots. When mana is short, the
        // extinguish sound plays and nothing fires or goes on cooldown.
        if (!consumeMana(stack, 2)) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.5f, 1.0f);
            return;
        }

        ManaBlastProjectile proj = new ManaBlastProjectile(level, player);
        level.addFreshEntity(proj);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.0f, 1.5f);

        // 10 ticks is half a second between shots.
        player.getCooldowns().addCooldown(this, 10);
        // The controller and animation names must match the ones registered in
        // registerControllers.
        triggerAnim(player, GeoItem.getOrAssignId(stack, (ServerLevel) level), "controller", "shoot");
    }

    @Override
    public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        if (level.isClientSide) return;

        int count = 40;
        double radius = 1.2;
        double speed = 2.5;
        // Player yaw is in degrees, and the ring starts at that angle converted to radians and
        // steps around from it.
        double baseYaw = Math.toRadians(player.getYRot());

        for (int i = 0; i < count; i++) {
            // Steps by 2π/40, or 9 degrees per projectile, so the 40 shots cover the full circle
            // evenly.
            double angle = baseYaw + (2 * Math.PI / count) * i;
            // Each projectile spawns 1.2 blocks out on the ring, 0.2 below eye height, and moves
            // outward along the same angle at horizontal speed 2.5 with no vertical speed.
            double px = player.getX() + Math.cos(angle) * radius;
            double py = player.getEyeY() - 0.2;
            double pz = player.getZ() + Math.sin(angle) * radius;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);

            ManaBurstProjectile proj = new ManaBurstProjectile(level, player);
            proj.setPos(px, py, pz);
            proj.setDeltaMovement(dx * speed, 0, dz * speed);
            level.addFreshEntity(proj);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.0f, 1.2f);
    }

    // ───── RMB: manantial de chispas + burst ─────

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // onUseTick and releaseUsing get elapsed ticks by subtracting the remaining count from
        // this value, so both depend on it staying the same.
        return 72000; // 1 hora - el jugador mantiene RMB indefinidamente
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Use always starts whatever the mana, because the mana check happens when the burst fires
        // in onUseTick.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (!(living instanceof Player player)) return;
        // Elapsed hold time: a release with 71950 ticks left means 50 ticks were held.
        int used = getUseDuration(stack, player) - timeLeft;
        if (used < 60) return; // mantener al menos 3s para disparar el burst

        // Al soltar RMB después de 3s, el burst ya se disparó en onUseTick
    }

    @Override
    public void onUseTick(Level level, LivingEntity living, ItemStack stack, int remainingUseDuration) {
        if (!(living instanceof Player player)) return;
        // Ticks held so far: with 71940 remaining, used is 60 and the burst fires on this tick.
        int used = getUseDuration(stack, player) - remainingUseDuration;

        // Partículas de chispas mientras mantiene el click
        if (level.isClientSide && used % 5 == 0) {
            // Runs on the client only, one spark every 5 ticks, at the player's eye with a slight
            // upward drift.
            level.addParticle(
                    ModParticles.MANA_SPARKS.get(),
                    player.getX(), player.getEyeY(), player.getZ(),
                    0, 0.01, 0
            );
        }

        // A los 3 segundos (60 ticks) se dispara el burst automáticamente
        if (!level.isClientSide && used >= 60) {
            // The burst costs 7 mana. With less, the hold ends without firing or deducting
            // anything.
            if (!consumeMana(stack, 7)) {
                // Sin maná — cancelar sin disparar
                player.releaseUsingItem();
                return;
            }
            // Forzar release
            player.releaseUsingItem();
            // partículas y sonido
            spawnSparks(level, player);
            // releaseUsingItem above ends the use, so onUseTick is not called again for this hold
            // and one hold fires one burst. Another burst needs a fresh press.
            spawnBurst(level, player);
            // Activar animación RMB
            triggerAnim(player, GeoItem.getOrAssignId(stack, (ServerLevel) level), "controller", "shoot");
        }
    }

    /**
     * Sends five single particles at the eye, each with random offset values within ±0.15 per
     * axis. This runs on the server, so sendParticles reaches nearby clients.
     */
    private void spawnSparks(Level level, Player player) {
        for (int i = 0; i < 5; i++) {
            double x = player.getX();
            double y = player.getEyeY();
            double z = player.getZ();
            double dx = (level.random.nextDouble() - 0.5) * 0.3;
            double dy = (level.random.nextDouble() - 0.5) * 0.3;
            double dz = (level.random.nextDouble() - 0.5) * 0.3;
            ((ServerLevel) level).sendParticles(
                    ModParticles.MANA_SPARKS.get(), x, y, z, 1, dx, dy, dz, 0.01);
        }
    }

    private void spawnBurst(Level level, Player player) {
        ManaBurstProjectile proj = new ManaBurstProjectile(level, player);
        // Velocity is the look direction scaled to length 3.
        proj.setDeltaMovement(player.getLookAngle().scale(3.0));
        level.addFreshEntity(proj);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    // ───── Inventory tick: regen mana en la hotbar ─────

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        if (!level.isClientSide) {
            // Only slot indices 0 to 8 regenerate, and only on the server.
            if (slotId >= 0 && slotId < 9) {
                // One point per 20 game ticks, keyed to world time, so every pistol in the hotbar
                // regenerates on the same ticks.
                if (level.getGameTime() % 20 == 0) {
                    regenMana(stack);
                }
            }
        }
    }

    // ───── GeckoLib ─────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks. The "shoot" trigger plays once over whatever the predicate has
        // set.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate)
                .triggerableAnim("shoot", RawAnimation.begin().then("animation.manaburst_pistol.shoot", Animation.LoopType.PLAY_ONCE)));
    }

    /**
     * Loops idle. The shoot animation is triggered from the server for the stack that fired and
     * plays over it once.
     */
    private PlayState predicate(AnimationState<GeoAnimatable> state) {
        Player player = Minecraft.getInstance().player;
        // Until a client player exists, the controller is left as it is.
        if (player == null) return PlayState.CONTINUE;

        state.getController().setAnimation(
                RawAnimation.begin().then("animation.manaburst_pistol.idle", Animation.LoopType.LOOP)
        );
        return PlayState.CONTINUE;
    }

    // ───── Client ─────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Each getCustomRenderer call constructs a fresh ManaburstPistolRenderer.
                return new ManaburstPistolRenderer();
            }
        });
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false stops the held pistol from breaking blocks when left-clicked.
        return false;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Returning true cancels the normal left-click attack, so the pistol deals no melee hit.
        return true;
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) {
        // Returning true cancels the swing, so left-clicking does not play the arm swing.
        return true;
    }

    @Override
    public void renderHud(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        int mana = getMana(stack);

        // The net offset is 12 minus 18, so the bar is drawn 6 pixels above y.
        int manaY = y + 12; // muchísimo más abajo
        manaY -= 18;        // subimos 18 píxeles

        // Fondo de la barra (recortado a 37x6, coordenadas originales 0,0 porque la textura del fondo está en la primera fila)
        // Fondo: leemos solo el área (0,0) a (37,6) del sprite original.
        guiGraphics.blit(MANA_BAR_TEXTURE, x - 61, manaY, 0, 0, MANA_BAR_WIDTH, MANA_BAR_HEIGHT, 74, 6);


// Relleno de la barra
        int filledWidth = (int) ((float) mana / MAX_MANA * MANA_BAR_WIDTH);
        // Fill width scales mana to 37 pixels with truncation: 50 mana gives 18 pixels, and below
        // 3 mana the width rounds to 0 and nothing is drawn.
        if (filledWidth > 0) {
            // The fill is read from u 38 of the 74x6 sheet and drawn one pixel right of the
            // frame's left edge.
            guiGraphics.blit(MANA_BAR_TEXTURE,
                    x - 60,      // un pixel dentro del marco
                    manaY,
                    38, 0,       // u,v
                    filledWidth, MANA_BAR_HEIGHT, // ancho relleno, alto
                    74, 6);      // tamaño total sprite
        }
    }
}
