/*
 * A held revolver item that keeps a mana pool and a rage meter as data components on each
 * ItemStack, so every stack tracks its own values. Mana starts full when unset. The basic shot
 * spends 3 mana. Holding use for 60 ticks fires a charged shot costing 7. Mana regenerates by 1
 * every 20 game ticks while the stack sits in a hotbar slot. Rage grows through addRage up to the
 * ultimate's maximum, and performUltimateAttack fires a ring of projectiles. Server-side code
 * spawns the projectiles and triggers the GeckoLib "shoot" animation registered in
 * registerControllers, and renderHud draws the mana bar from a two-part texture.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.welsavan.burningboundblitz.entity.mana_blast.HexBurstProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.HexLMBProjectile;
import net.welsavan.burningboundblitz.item.client.HexflareRevolverRenderer;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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

public class HexflareRevolverItem extends Item implements AnimatedItem, GeoItem {
    /**
     * GeckoLib animation state for this item, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Supplies the rage cap used by addRage and the tooltip, and the maxCharge threshold that
     * isReady compares against.
     */
    private final UltimateData ultimateData;
    /**
     * Serves both as the clamp ceiling in setMana and as the value getMana returns for a stack
     * with no mana component, so a fresh stack starts full.
     */
    private static final int MAX_MANA = 100;
    /**
     * Added once per regenMana call, so an empty stack refills in 100 calls, which is 2000 ticks
     * at the 20-tick pace set in inventoryTick.
     */
    private static final int MANA_REGEN_RATE = 1; // 1 mana toutes les 20 ticks
    private static final ResourceLocation MANA_BAR_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/gui/mana_bar.png");
    /**
     * Used as both the drawn frame width and the scale for the filled part in renderHud.
     */
    private static final int MANA_BAR_WIDTH = 37; // Largeur du cadre
    private static final int MANA_BAR_HEIGHT = 6;

    public HexflareRevolverItem(Properties properties, UltimateData ultimateData) {
        super(properties);
        this.ultimateData = ultimateData;
        // Registers the item with GeckoLib so animations started by triggerAnim on the server are
        // synced to clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // A stack with no rage component reads as 0.
        int rage = stack.get(ModDataComponents.RAGE.get()) != null ? stack.get(ModDataComponents.RAGE.get()) : 0;
        int maxRage = ultimateData.getMaxRage();
        // For example, rage 45 of a maximum of 100 gives 0.45, which lands in the GRAY branch.
        float ratio = (float) rage / maxRage;

        ChatFormatting color;

        if (ratio <= 0.30f) {
            color = ChatFormatting.WHITE;          // Entre 0% et 30%
        } else if (ratio <= 0.5f) {
            color = ChatFormatting.GRAY;          // Entre 30% et 50%
        }
        else if (ratio <= 0.7f) {
            color = ChatFormatting.GREEN;         // Entre 50% et 70%
        } else if (ratio <= 0.8f) {
            color = ChatFormatting.YELLOW;        // Entre 70% et 80%
        } else if (ratio <=0.99f) {
            color = ChatFormatting.GOLD;          // Entre 80% et 99%
        } else {
            color = ChatFormatting.RED;           // 100%
        }
        // Truncates toward zero, so rage 45 of 100 gives 4.5, which becomes 4 solid blocks
        // followed by 6 light blocks.
        int filledBars = (int) ((rage / (float) maxRage) * 10.0f);
        StringBuilder bar = new StringBuilder();

        for (int i = 0; i < 10; i++) {
            bar.append( i < filledBars ? "\u2588" : "\u2591"); // █ ou ░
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
        // Clamped to the cap, so 95 plus 10 with a maximum of 100 stores 100.
        int newRage = Math.min(current + amount, maxRage);

        // On vérifie si on vient d'atteindre le max
        if (current < maxRage && newRage >= maxRage) {
            // On joue un son d'enclume au joueur local
            if (player != null) {
                // Played by the holder's level; on the server every player nearby, the holder
                // too, hears it.
                player.level().playSound(
                        null,
                        player.blockPosition(),
                        net.minecraft.sounds.SoundEvents.ANVIL_LAND,
                        net.minecraft.sounds.SoundSource.PLAYERS,
                        1.0f,
                        1.0f
                );
            }
        }

        // The write happens on every call, but the sound only plays on the step from below the
        // maximum to the maximum, so further adds at the cap stay silent.
        stack.set(ModDataComponents.RAGE.get(), newRage);
    }

    public int getMana(ItemStack stack) {
        // Falls back to MAX_MANA when the component is absent.
        return stack.getOrDefault(ModDataComponents.MANA.get(), MAX_MANA);
    }

    public void setMana(ItemStack stack, int mana) {
        // Clamps into 0..100, so -5 stores 0 and 130 stores 100.
        stack.set(ModDataComponents.MANA.get(), Math.min(Math.max(mana, 0), MAX_MANA));
    }

    public boolean consumeMana(ItemStack stack, int amount) {
        int current = getMana(stack);
        // All or nothing: with 2 mana a 3-cost request returns false and leaves the 2 in place.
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
        // Same null-to-zero read as the tooltip uses.
        return stack.get(ModDataComponents.RAGE.get()) != null ? stack.get(ModDataComponents.RAGE.get()) : 0;
    }

    @Override
    public void resetRage(ItemStack stack) {
        stack.set(ModDataComponents.RAGE.get(), 0);
    }

    @Override
    public boolean isReady(ItemStack stack) {
        return getRage(stack) >= ultimateData.maxCharge;
    }

    public void shoot(Level level, Player player, ItemStack stack) {
        // The cooldown check comes before any mana is spent, so an attempt during cooldown costs
        // nothing.
        if (level.isClientSide) return;
        if (player.getCooldowns().isOnCooldown(this)) return;

        // When mana is short, only the extinguish sound plays, with no projectile, no cooldown and
        // no animation.
        if (!consumeMana(stack, 3)) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.5F, 1.0F);
            return;
        }

        HexBurstProjectile proj = new HexBurstProjectile(level, player);
        level.addFreshEntity(proj);

        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.0F, 1.5F);
        // 10 ticks is half a second at 20 ticks per second.
        player.getCooldowns().addCooldown(this, 10);
        // Plays the shoot animation once, for this stack only.
        triggerAnim(player, GeoItem.getOrAssignId(stack, (net.minecraft.server.level.ServerLevel) level), "controller", "shoot");
    }

    @Override
    public void performUltimateAttack(Level level, Player player, ItemStack stack) {
        if (level.isClientSide) return;

        // 50 projectiles start 1.2 blocks out from the player and move outward at 2.5 blocks per
        // tick.
        int count = 50;
        double radius = 1.2;
        double speed = 2.5;

        // On récupère l'angle de la tête du joueur en RADIANS
        double baseYaw = Math.toRadians(player.getYRot());

        // Each step adds 2π/50 ≈ 0.1257 radians (7.2°), so the ring is evenly spaced and begins at
        // the player's yaw.
        for (int i = 0; i < count; i++) {
            // On distribue les projectiles sur 360° (2 * PI)
            double angle = baseYaw + (2 * Math.PI / count) * i;

            // Position and velocity share the same angle, so each projectile flies straight out
            // from its spot on the circle, level with the spawn height of eye minus 0.2.
            double px = player.getX() + Math.cos(angle) * radius;
            double py = player.getEyeY() - 0.2;
            double pz = player.getZ() + Math.sin(angle) * radius;

            // Direction : calculée purement par les cosinus/sinus
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);

            HexLMBProjectile proj = new HexLMBProjectile(level, player);
            // Setting the position after construction replaces whatever start point the
            // constructor gave it.
            proj.setPos(px, py, pz);
            // On applique la vitesse.
            proj.setDeltaMovement(dx * speed, 0, dz * speed);

            level.addFreshEntity(proj);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.0F, 1.2F);
    }


    /**
     * 72000 ticks is long enough that holding lasts until release; the use callbacks derive ticks
     * held as 72000 minus the remaining count.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Begins the hold that drives onUseTick, and consumes the interaction with the held stack.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        if (livingEntity instanceof Player player) {
            int used = getUseDuration(stack, player) - timeLeft;
            if (used < 60) {}
        }
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        if (livingEntity instanceof Player player) {
            int used = getUseDuration(stack, player) - remainingUseDuration;
            // Client only: one spark every 5th tick held, at eye height.
            if (level.isClientSide && used % 5 == 0) {
                level.addParticle(ModParticles.MANA_SPARKS.get(), player.getX(), player.getEyeY(), player.getZ(), 0, 0.01, 0);
            }
            // At 60 ticks (3 seconds) the server tries to spend 7 mana. Both paths release the
            // item, which ends the hold, so a single hold fires at most one charged shot.
            if (!level.isClientSide && used >= 60) {
                if (!consumeMana(stack, 7)) {
                    player.releaseUsingItem();
                    return;
                }
                // Releasing before spawning means that, once the mana is taken, the rest of this
                // call runs for this hold only.
                player.releaseUsingItem();
                spawnSparks(level, player);
                spawnBurst(level, player);
                triggerAnim(player, GeoItem.getOrAssignId(stack, (net.minecraft.server.level.ServerLevel) level), "controller", "shoot");
            }
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Server only, for slots 0–8 only, and only on game ticks divisible by 20.
        if (!level.isClientSide && slotId >= 0 && slotId < 9 && level.getGameTime() % 20 == 0) {
            regenMana(stack);
        }
    }

    /**
     * Sends five separate single-particle packets at eye height, each with random spread values in
     * [-0.15, 0.15) and speed 0.01.
     */
    private void spawnSparks(Level level, Player player) {
        for (int i = 0; i < 5; i++) {
            double x = player.getX(), y = player.getEyeY(), z = player.getZ();
            // The cast to ServerLevel relies on the caller, onUseTick, running only on the server
            // side.
            double dx = (level.random.nextDouble() - 0.5) * 0.3;
            double dy = (level.random.nextDouble() - 0.5) * 0.3;
            double dz = (level.random.nextDouble() - 0.5) * 0.3;
            ((net.minecraft.server.level.ServerLevel) level).sendParticles(ModParticles.MANA_SPARKS.get(), x, y, z, 1, dx, dy, dz, 0.01);
        }
    }

    private void spawnBurst(Level level, Player player) {
        // Unlike the ultimate, the start position comes from the constructor, and the velocity is
        // the look vector times 3.
        HexLMBProjectile proj = new HexLMBProjectile(level, player);
        proj.setDeltaMovement(player.getLookAngle().scale(3.0));
        level.addFreshEntity(proj);
        // The lower pitch of 0.8, against 1.5 for the basic shot, tells the charged shot apart by
        // ear.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "controller" and "shoot" names must match the triggerAnim calls in shoot and
        // onUseTick. The 0 means no transition ticks, and the shoot animation plays once.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate)
                .triggerableAnim("shoot", RawAnimation.begin().then("animation.hexflare_revolver.shoot", Animation.LoopType.PLAY_ONCE)));
    }

    /**
     * Runs on the client and sets no animation: the shoot animation is triggered from the server
     * for the stack that fired.
     */
    private PlayState predicate(AnimationState<GeoAnimatable> state) {
        return PlayState.CONTINUE;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // A new renderer instance is built on each getCustomRenderer call.
                return new HexflareRevolverRenderer();
            }
        });
    }

    /**
     * Returns the single cache created when the field was initialised.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // --- HUD & Event Blocking ---

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false stops the held revolver from breaking blocks with a left click.
        return false;
    }
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Returning true cancels the melee hit, so left-clicking an entity deals no attack damage.
        return true;
    }
    /**
     * Returning true cancels the swing, so firing never shows an arm swing.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) { return true; }

    @Override
    public void renderHud(net.minecraft.client.gui.GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        // For example, 50 mana fills (50/100)×37 = 18.5, which truncates to 18 pixels of content.
        int mana = getMana(stack);
        // Position : x - 61 et y + 12 - 18 (= y - 6)
        int manaY = y + 12 - 18;

        // 1. On dessine le CADRE à partir du point de spawn
        // On ne prend QUE les pixels du cadre (0, 0 à 37, 6)
        guiGraphics.blit(
                MANA_BAR_TEXTURE,
                x - 61, manaY,           // Position écran
                0.0F, 0.0F,              // Coin haut-gauche du cadre dans la texture
                MANA_BAR_WIDTH, MANA_BAR_HEIGHT, // Taille à l'écran (37x6)
                74, 6                    // Taille réelle du fichier PNG (74x6)
        );

        // 2. On dessine le CONTENU (le jus) juste par-dessus
        // Le contenu commence à l'index 38 dans le fichier de 74px
        int filledWidth = (int) ((mana / (float) MAX_MANA) * MANA_BAR_WIDTH);

        // At 0 mana the width is 0 and the content blit is skipped, leaving only the empty frame.
        if (filledWidth > 0) {
            // Draws the content 1 pixel right of the frame, sampled from u=38 of the 74-pixel-wide
            // texture, and cut to filledWidth so the bar grows from the left.
            guiGraphics.blit(
                    MANA_BAR_TEXTURE,
                    x - 61 + 1, manaY,       // Léger offset de 1px pour être "dans" le cadre
                    38.0f, 0.0F,             // Coordonnée X du contenu dans la texture
                    filledWidth, MANA_BAR_HEIGHT,
                    74, 6
            );
        }
    }
}
