/*
 * Client-only entry point for the mod. The loader constructs it with the mod's container, where it
 * registers a factory for the NeoForge configuration screen, and during client setup it binds each
 * mod entity type to the renderer that draws it. Comet, mark arrow and ultimate entities have
 * their own renderers, while all seven projectile types share EmptyRenderer.
 */
package net.welsavan.burningboundblitz;

import net.welsavan.burningboundblitz.entity.EmptyRenderer;
import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.entity.comet.client.CometRenderer;
import net.welsavan.burningboundblitz.entity.mark_arrow.client.MarkArrowRenderer;
import net.welsavan.burningboundblitz.entity.ultimate.client.UltimateEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "burningboundblitz", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "burningboundblitz", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ExampleModClient {
    public ExampleModClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Fires once on the mod bus after registries are filled, so each get() returns the registered
     * type. A new entity type needs a line here for the client to draw it.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        EntityRenderers.register(ModEntities.COMET.get(), CometRenderer::new);
        EntityRenderers.register(ModEntities.MARK_ARROW.get(), MarkArrowRenderer::new);
        EntityRenderers.register(ModEntities.LARGE_RIFT_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.LONG_BOW_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.SMALL_RIFT_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.MANA_BLAST_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.MANA_BURST_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.HEX_BURST_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.HEX_LMB_PROJECTILE.get(), EmptyRenderer::new);
        EntityRenderers.register(ModEntities.ULTIMATE_ENTITY.get(), UltimateEntityRenderer::new);
    }
}
