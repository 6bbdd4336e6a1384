/*
 * On the mod event bus, supplies the default attribute set built by
 * UltimateEntity.createAttributes for the ultimate entity type. A living entity type needs this
 * set before its instances can exist.
 */
package net.welsavan.burningboundblitz.util;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "burningboundblitz", bus = EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.ULTIMATE_ENTITY.get(), UltimateEntity.createAttributes().build());
    }
}
