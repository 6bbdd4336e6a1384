/*
 * Adds eight elemental death-message types and one item rarity to vanilla enums through NeoForge
 * enum extension, and offers getters that fetch the added constants. Each EnumProxy holds the
 * arguments the loader passes to the enum constructor when it creates a new constant. The
 * constant's name is built from the namespaced name, so "burningboundblitz:fire" becomes
 * BURNINGBOUNDBLITZ_FIRE. The getters look those names up with valueOf, which throws
 * IllegalArgumentException when no such constant exists, so they only work once the extension has
 * been applied at load.
 */
package net.welsavan.burningboundblitz;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.damagesource.CombatEntry;
import net.minecraft.world.damagesource.DeathMessageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.common.damagesource.IDeathMessageProvider;

import org.jetbrains.annotations.Nullable;

public class EnumParams {
    /**
     * Each death-message proxy passes the serialized name and an IDeathMessageProvider that builds
     * the translatable key death.attack.burningboundblitz.<element> with the dying entity's
     * display name as its only argument. The last combat entry and the fall entry are ignored, so
     * the message never names a killer.
     */
    public final static EnumProxy<DeathMessageType> FIRE_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:fire", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.fire", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> ICE_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:ice", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.ice", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> LIGHTNING_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:lightning", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.lightning", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> WIND_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:wind", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.wind", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> LIGHT_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:light", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.light", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> DARK_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:dark", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.dark", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> DENDRO_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:dendro", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.dendro", new Object[] { entity.getDisplayName() }));
    public final static EnumProxy<DeathMessageType> FORCE_DEATH_MESSAGE_PROXY = new EnumProxy<>(DeathMessageType.class, "burningboundblitz:force", (IDeathMessageProvider)(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall) -> Component.translatable("death.attack.burningboundblitz.force", new Object[] { entity.getDisplayName() }));
    
    /**
     * The constant is looked up by name on every call rather than cached. Each getter's string
     * must match its proxy's name uppercased with the colon replaced by an underscore.
     */
    public static DeathMessageType getFireDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_FIRE");
    }
    public static DeathMessageType getIceDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_ICE");
    }
    public static DeathMessageType getLightningDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_LIGHTNING");
    }
    public static DeathMessageType getWindDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_WIND");
    }
    public static DeathMessageType getLightDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_LIGHT");
    }
    public static DeathMessageType getDarkDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_DARK");
    }
    public static DeathMessageType getDendroDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_DENDRO");
    }
    public static DeathMessageType getForceDeathMessageType() {
        return DeathMessageType.valueOf("BURNINGBOUNDBLITZ_FORCE");
    }
    
    /**
     * Passes -1 as the leading int argument, then the serialized name and a style operator that
     * colours the item name with RGB 0xFF9F00, an orange with red 255, green 159 and blue 0.
     */
    public static final net.neoforged.fml.common.asm.enumextension.EnumProxy<net.minecraft.world.item.Rarity> LEGENDARY_RARITY_PROXY = new net.neoforged.fml.common.asm.enumextension.EnumProxy<>(
            net.minecraft.world.item.Rarity.class,
            -1,
            "burningboundblitz:legendary",
            (java.util.function.UnaryOperator<Style>) style -> style.withColor(TextColor.fromRgb(0xFF9F00))
    );
    
    /**
     * Uses the same name-based lookup as the death-message getters, resolving
     * BURNINGBOUNDBLITZ_LEGENDARY from burningboundblitz:legendary.
     */
    public static Rarity getLegendaryRarity() {
        return Rarity.valueOf("BURNINGBOUNDBLITZ_LEGENDARY");
    }
}
