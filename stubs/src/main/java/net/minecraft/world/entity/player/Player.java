// Stand-in for Minecraft's Player: a named living entity with an inventory (that the client and server players can share), item cooldowns and the player's sounds.
package net.minecraft.world.entity.player;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level, UUID uuid, String name) {
        this(level, uuid, name, null);
    }

    /** With a shared inventory (the client's player shares the server player's), or a new one when null. */
    protected Player(Level level, UUID uuid, String name, @Nullable Inventory inventory) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.inventory = inventory != null ? inventory : new Inventory(this);
        setUUID(uuid);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Minecraft's player also gets attack speed and luck, among others.
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** A player's own sound: heard on its client, sent by the server to the other players. */
    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    /** The player is moved by its input, not by falling or sliding; here its cooldowns tick. */
    @Override
    protected void aiStep() {
        // Minecraft ticks cooldowns in tick() and moves the player in aiStep; this one never moves
        // itself.
        cooldowns.tick();
    }

    /** A dead player stays in the level. */
    @Override
    protected void tickDeath() {
        deathTime++;
    }
}
