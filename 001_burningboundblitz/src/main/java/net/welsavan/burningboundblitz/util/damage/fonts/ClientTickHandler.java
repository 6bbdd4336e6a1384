/*
 * Hooks the end of each client tick, on the client side only, to age every floating damage number
 * once and drop the expired ones.
 */
package net.welsavan.burningboundblitz.util.damage.fonts;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "burningboundblitz", value = Dist.CLIENT)
public class ClientTickHandler {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        DamageNumberManager.tick();
    }

}
