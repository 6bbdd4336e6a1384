// Stand-in for Minecraft's LivingEntity: health, attributes, armor, effects, equipment, using items, hurt with its events, death, and simple falling and sliding.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatEntry;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.IDeathMessageProvider;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int deathTime;
    public float yHeadRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        @SuppressWarnings("unchecked")
        AttributeSupplier supplier = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type);
        supplier.baseValues().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.GRAVITY);
    }

    // --- attributes and health ---

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value() + " on " + this);
        return instance.getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    // --- damage and death ---

    /**
     * Ignored on the client, while invulnerable, dead or within the last 10 ticks of the previous hit's 20; then
     * LivingIncomingDamageEvent (cancelable, may change the amount), the health taken, LivingDamageEvent.Post, and
     * death at 0.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Any hit in the window is dropped here, while Minecraft lets a stronger hit through for
        // the difference from the last one, and lets sources that bypass the cooldown in.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying() || invulnerableTime > 10) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        // Takes the whole amount, while Minecraft first lowers it for armor, resistance and
        // absorption.
        setHealth(getHealth() - amount);
        invulnerableTime = 20;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
        if (isDeadOrDying()) die(source, amount);
        return true;
    }

    /** Prints "[death] <message>": the death message type's provider's message, else the damage type's own. */
    protected void die(DamageSource source, float lastDamage) {
        // Only prints, while Minecraft's die also posts NeoForge's LivingDeathEvent, which can
        // cancel the death, and drops the loot.
        IDeathMessageProvider provider = source.type().deathMessageType().deathMessageProvider();
        Component message = provider != null ? provider.getDeathMessage(this, new CombatEntry(source, lastDamage), null)
                : source.getLocalizedDeathMessage(this);
        System.out.println("[death] " + message.getString());
    }

    // --- effects ---

    public boolean addEffect(MobEffectInstance effect) {
        // Makes no check that the effect can apply and fires no effect events, unlike Minecraft's
        // addEffect.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return old.update(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // --- equipment ---

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    // --- using items ---

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** Lets go of the item in use: Item.releaseUsing with the ticks left, then stops using it. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            ItemStack stack = useItem;
            stack.getItem().releaseUsing(stack, level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Each tick of use: onUseTick with the ticks left, then one tick less; another item in the hand stops it. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand).getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        useItem = getItemInHand(usedHand);
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        // Running out only stops the use, while Minecraft calls Item.finishUsingItem at that
        // point, as for eating.
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
    }

    // --- sight and ticking ---

    /** False only when the ground lies between the two pairs of eyes. */
    public boolean hasLineOfSight(Entity other) {
        // Minecraft also gives false for another level, or for eyes more than 128 blocks apart.
        return level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (!level().isClientSide) tickEffects();
        if (invulnerableTime > 0) invulnerableTime--;
        aiStep();
        if (isDeadOrDying()) tickDeath();
    }

    /** A dead entity is removed 20 ticks after its death. */
    protected void tickDeath() {
        if (++deathTime >= 20) discard();
    }

    protected void tickEffects() {
        // Only counts down, so an effect such as poison does nothing while it lasts, unlike in
        // Minecraft.
        activeEffects.values().removeIf(effect -> !effect.tick());
    }

    /** Falls and slides: moves by the delta movement, then gravity and friction for the next tick. */
    protected void aiStep() {
        Vec3 v = getDeltaMovement();
        if (v.lengthSqr() > 0 || !onGround()) move(MoverType.SELF, v);
        v = getDeltaMovement();
        // The ground value is fixed: 0.546 is 0.6 × 0.91, the factor for ordinary ground, while
        // Minecraft takes the friction of the block below.
        double friction = onGround() ? 0.546 : 0.91;
        double vy = isNoGravity() ? v.y * 0.98 : (v.y - getAttributeValue(Attributes.GRAVITY)) * 0.98;
        if (onGround() && vy < 0) vy = 0;
        setDeltaMovement(cut(v.x * friction), cut(vy), cut(v.z * friction));
    }

    private static double cut(double v) {
        return Math.abs(v) < 0.003 ? 0 : v;
    }
}
