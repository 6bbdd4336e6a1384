/*
 * Declares the client key binding for the ultimate and registers it during mod-bus key
 * registration, so it appears in the controls screen and the tick handler can poll it.
 */
package net.welsavan.burningboundblitz;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;

@Mod(value = "burningboundblitz", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "burningboundblitz", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyMappings {
    /**
     * Defaults to the R keyboard key; the two strings are translation keys for the binding's name
     * and category.
     */
    public static final KeyMapping ULTIMATE_KEY = new KeyMapping(
            "key.burningboundblitz.ultimate",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            "key.categories.burningboundblitz"
    );

    @SubscribeEvent
    public static void registerKeyMappings(net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent event) {
        event.register(ULTIMATE_KEY);
    }
}
