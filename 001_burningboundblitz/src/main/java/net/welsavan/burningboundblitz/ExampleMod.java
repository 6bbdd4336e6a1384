package net.welsavan.burningboundblitz;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.item.ModCreativeModTabs;
import net.welsavan.burningboundblitz.item.ModItems;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Common mod entry point; its client twin is ExampleModClient.
 */
@Mod("burningboundblitz")
public class ExampleMod {
    /**
     * The loader calls this with the mod's own event bus and container.
     */
    public ExampleMod(IEventBus modEventBus, ModContainer modContainer) {
        // The deferred registers must be attached to the mod bus before the registries fire.
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModParticles.register(modEventBus);
        ModCreativeModTabs.register(modEventBus);
        ModDataComponents.register(modEventBus);

        // NetworkHandler.register listens on the mod bus, so it runs when the event it takes is
        // posted there.
        modEventBus.addListener(NetworkHandler::register);

        // A CLIENT config is loaded only on the client and is not synced from the server.
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
    }
}
