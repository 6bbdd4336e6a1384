/*
 * Declares six particle types in the "burningboundblitz" namespace on one deferred register, each
 * built as a SimpleParticleType with true as its override-limiter flag. Each holder is only a
 * handle until register(IEventBus) attaches the register to the mod event bus and the registry
 * event creates the types.
 */
package net.welsavan.burningboundblitz.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
         DeferredRegister.create(Registries.PARTICLE_TYPE, "burningboundblitz");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> COMET =
         PARTICLES.register("comet", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MARK =
         PARTICLES.register("mark", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> RIFT =
         PARTICLES.register("rift", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MANA_BLAST =
         PARTICLES.register("mana_blast", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MANA_SPARKS =
            PARTICLES.register("mana_sparks", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HEX =
            PARTICLES.register("hex", () -> new SimpleParticleType(true));

    /**
     * Call once, with the mod bus, during mod setup; until the registry event has run, the holders
     * above have no bound value.
     */
    public static void register(IEventBus eventBus) {
       PARTICLES.register(eventBus);
    }
}
