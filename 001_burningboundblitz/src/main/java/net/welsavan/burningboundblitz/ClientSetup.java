package net.welsavan.burningboundblitz;

import net.welsavan.burningboundblitz.particles.CometParticle;
import net.welsavan.burningboundblitz.particles.HexParticle;
import net.welsavan.burningboundblitz.particles.ManaBlastParticle;
import net.welsavan.burningboundblitz.particles.ManaSparksParticle;
import net.welsavan.burningboundblitz.particles.MarkParticle;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.particles.RiftParticle;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Particle providers are client-only, so this class is restricted to the client distribution.
 */
@EventBusSubscriber(modid = "burningboundblitz", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each particle type must get a sprite-set provider here or it cannot render; the raw
        // ParticleType cast satisfies the generic signature of registerSpriteSet.
        event.registerSpriteSet((ParticleType) ModParticles.COMET.get(), CometParticle.Provider::new);
        event.registerSpriteSet((ParticleType) ModParticles.MARK.get(), MarkParticle.Provider::new);
        event.registerSpriteSet((ParticleType) ModParticles.RIFT.get(), RiftParticle.Provider::new);
        event.registerSpriteSet((ParticleType) ModParticles.MANA_BLAST.get(), ManaBlastParticle.Provider::new);
        event.registerSpriteSet((ParticleType) ModParticles.MANA_SPARKS.get(), ManaSparksParticle.Provider::new);
        // Any new entry in ModParticles needs a matching registration in this method.
        event.registerSpriteSet((ParticleType) ModParticles.HEX.get(), HexParticle.Provider::new);
    }

}
