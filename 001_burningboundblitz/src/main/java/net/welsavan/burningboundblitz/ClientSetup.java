/*
 * Registers, only on the client and on the mod event bus, the factory that builds each of the
 * mod's six particle types from its loaded sprite set.
 */
package net.welsavan.burningboundblitz;

import net.welsavan.burningboundblitz.particles.CometParticle;
import net.welsavan.burningboundblitz.particles.HexParticle;
import net.welsavan.burningboundblitz.particles.ManaBlastParticle;
import net.welsavan.burningboundblitz.particles.ManaSparksParticle;
import net.welsavan.burningboundblitz.particles.MarkParticle;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.particles.RiftParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "burningboundblitz", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * The event fires during client setup after particle types are registered, so get() can
     * resolve each deferred entry. Each Provider constructor is called with that type's sprite set
     * and later creates the particle instances.
     */
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each particle type must get a sprite-set provider here or it cannot render.
        event.registerSpriteSet(ModParticles.COMET.get(), CometParticle.Provider::new);
        event.registerSpriteSet(ModParticles.MARK.get(), MarkParticle.Provider::new);
        event.registerSpriteSet(ModParticles.RIFT.get(), RiftParticle.Provider::new);
        event.registerSpriteSet(ModParticles.MANA_BLAST.get(), ManaBlastParticle.Provider::new);
        event.registerSpriteSet(ModParticles.MANA_SPARKS.get(), ManaSparksParticle.Provider::new);
        event.registerSpriteSet(ModParticles.HEX.get(), HexParticle.Provider::new);
    }

}
