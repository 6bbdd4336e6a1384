/*
 * Builds an ElementalDamageSource for an attacker. It resolves the element's damage type from the
 * level's registry, so FIRE looks up burningboundblitz:fire, then wraps that type together with
 * the chosen display style and element. The resulting source is what DamageNumberHandler later
 * recognises to colour the number by element.
 */
package net.welsavan.burningboundblitz.util.damage;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ElementalDamage {
    public static DamageSource create(Level level, Entity attacker, DamageStyle style, ElementType element) {
        // the damage type id is the lowercase element name in the mod namespace
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath("burningboundblitz", element.name().toLowerCase(Locale.ROOT)));

        // getOrThrow throws when the registry has no damage type under that id, so every element
        // needs a matching damage type entry.
        Holder<DamageType> type = level.registryAccess()
                .lookupOrThrow(Registries.DAMAGE_TYPE)
                .getOrThrow(key);

        return new ElementalDamageSource(type, attacker, style, element);
    }
}
