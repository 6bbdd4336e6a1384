/*
 * Maps vanilla damage type ids to a gradient colour pair and a shading flag for damage numbers.
 * The static table is filled once when the class initialises and is only read afterwards.
 * getColorForDamageSource looks up the source's type key, and any unlisted or unkeyed type gets a
 * flat white-to-grey default. DamageNumberHandler uses it for every hit that is not an
 * ElementalDamageSource.
 */
package net.welsavan.burningboundblitz.util.damage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class VanillaDamageColors {

    public record DamageColorInfo(int topColor, int bottomColor, boolean shaded) {}

    /**
     * Keyed by the id's ResourceLocation rather than the ResourceKey, so lookups use
     * key.location().
     */
    private static final Map<ResourceLocation, DamageColorInfo> COLOR_MAP = new HashMap<>();

    static {
        initVanillaColors();
    }

    private static void initVanillaColors() {
        // Many types share a palette, e.g. every explosion-like type is gold to brown and every
        // fire type is orange-red to dark red.
        put(DamageTypes.FALL, 0x4A90E2, 0x2C3E50, true);
        put(DamageTypes.DROWN, 0x1E90FF, 0x00008B, true);
        put(DamageTypes.ON_FIRE, 0xFF4500, 0x8B0000, true);
        put(DamageTypes.LAVA, 0xFF8C00, 0xFF4500, true);
        put(DamageTypes.IN_FIRE, 0xFF4500, 0x8B0000, true);
        put(DamageTypes.CAMPFIRE, 0xFF4500, 0x8B0000, true);
        put(DamageTypes.HOT_FLOOR, 0xFF4500, 0x8B0000, true);
        put(DamageTypes.IN_WALL, 0x696969, 0x2F4F4F, false);
        put(DamageTypes.CACTUS, 0x228B22, 0x006400, true);
        put(DamageTypes.EXPLOSION, 0xFFD700, 0x8B4513, true);
        put(DamageTypes.PLAYER_EXPLOSION, 0xFFD700, 0x8B4513, true);
        put(DamageTypes.FIREWORKS, 0xFFD700, 0x8B4513, true);
        put(DamageTypes.FIREBALL, 0xFFD700, 0x8B4513, true);
        put(DamageTypes.UNATTRIBUTED_FIREBALL, 0xFFD700, 0x8B4513, true);
        put(DamageTypes.WITHER_SKULL, 0xFFD700, 0x8B4513, true);
        put(DamageTypes.MAGIC, 0x9370DB, 0x4B0082, true);
        put(DamageTypes.INDIRECT_MAGIC, 0x9370DB, 0x4B0082, true);
        put(DamageTypes.DRAGON_BREATH, 0x9370DB, 0x4B0082, true);
        put(DamageTypes.ARROW, 0xC0C0C0, 0x808080, true);
        put(DamageTypes.TRIDENT, 0xC0C0C0, 0x808080, true);
        put(DamageTypes.STING, 0xFF69B4, 0x8B008B, true);
        put(DamageTypes.MOB_ATTACK, 0xDC143C, 0x8B0000, true);
        put(DamageTypes.MOB_ATTACK_NO_AGGRO, 0xDC143C, 0x8B0000, true);
        put(DamageTypes.PLAYER_ATTACK, 0XFFFFFF, 0xA9A9A9, false);
        put(DamageTypes.THORNS, 0x32CD32, 0x228B22, true);
        put(DamageTypes.FALLING_BLOCK, 0xA0522D, 0x8B4513, true);
        put(DamageTypes.FALLING_ANVIL, 0x696969, 0x2F4F4F, false);
        put(DamageTypes.STARVE, 0x8B0000, 0x4B0082, true);
        put(DamageTypes.WITHER, 0x2F4F4F, 0x000000, true);
        put(DamageTypes.LIGHTNING_BOLT, 0xFFD700, 0xFF8C00, true);
        put(DamageTypes.FREEZE, 0x00BFFF, 0x0000CD, true);
        put(DamageTypes.STALAGMITE, 0x708090, 0x2F4F4F, false);
        put(DamageTypes.FALLING_STALACTITE, 0x708090, 0x2F4F4F, false);
        put(DamageTypes.CRAMMING, 0x696969, 0x2F4F4F, false);
        put(DamageTypes.FLY_INTO_WALL, 0x696969, 0x2F4F4F, false);
        // Both colours black, so these numbers render solid black with no gradient.
        put(DamageTypes.FELL_OUT_OF_WORLD, 0x000000, 0x000000, false);
        put(DamageTypes.DRY_OUT, 0xFFD700, 0xFF8C00, true);
        put(DamageTypes.SWEET_BERRY_BUSH, 0xDC143C, 0x8B0000, true);
        put(DamageTypes.MOB_PROJECTILE, 0xC0C0C0, 0x808080, true);
        put(DamageTypes.SPIT, 0xC0C0C0, 0x808080, true);
        put(DamageTypes.WIND_CHARGE, 0x87CEEB, 0x4682B4, true);
        put(DamageTypes.THROWN, 0xC0C0C0, 0x808080, true);
        put(DamageTypes.SONIC_BOOM, 0x9370DB, 0x4B0082, true);
        put(DamageTypes.BAD_RESPAWN_POINT, 0xFF0000, 0x8B0000, true);
        put(DamageTypes.OUTSIDE_BORDER, 0x000000, 0x000000, false);
        put(DamageTypes.GENERIC_KILL, 0xFF0000, 0x8B0000, true);
        put(DamageTypes.GENERIC, 0xFFFFFF, 0x808080, false);
    }

    private static void put(ResourceKey<DamageType> damageType, int topColor, int bottomColor, boolean shaded) {
        // A repeated type would replace its earlier entry.
        COLOR_MAP.put(damageType.location(), new DamageColorInfo(topColor, bottomColor, shaded));
    }

    /**
     * Types missing from the table, including this mod's elemental ones such as
     * burningboundblitz:fire, and holders without a key both get 0xFFFFFF to 0x808080 unshaded,
     * the same values as GENERIC.
     */
    public static DamageColorInfo getColorForDamageSource(DamageSource source) {
        return source.typeHolder()
                .unwrapKey()
                .map(key -> COLOR_MAP.getOrDefault(key.location(), new DamageColorInfo(0xFFFFFF, 0x808080, false)))
                .orElse(new DamageColorInfo(0xFFFFFF, 0x808080, false));
    }
}
