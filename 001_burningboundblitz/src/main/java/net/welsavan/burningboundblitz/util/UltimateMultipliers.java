/*
 * Static registry of per-entity-type multipliers. Lookups for unregistered types return 1.0, and
 * registering a type again replaces its value.
 */
package net.welsavan.burningboundblitz.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class UltimateMultipliers {
    private static final Map<EntityType<?>, Float> MULTIPLIERS = new HashMap<>();

    public static void register(EntityType<?> type, float multiplier) {
        MULTIPLIERS.put(type, multiplier);
    }

    public static float getMultiplier(LivingEntity entity) {
        return MULTIPLIERS.getOrDefault(entity.getType(), 1.0f);
    }
}
