/*
 * During common setup, assigns ultimate multipliers of 5, 4 and 6 to the Wither, Ender Dragon and
 * Warden. Every other entity type falls back to 1.0 in UltimateMultipliers.
 */
package net.welsavan.burningboundblitz.util;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "burningboundblitz", bus = EventBusSubscriber.Bus.MOD)
public class ModBossMultipliers {
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        UltimateMultipliers.register(EntityType.WITHER, 5.0f);
        UltimateMultipliers.register(EntityType.ENDER_DRAGON, 4.0f);
        UltimateMultipliers.register(EntityType.WARDEN, 6.0f);
    }
}
