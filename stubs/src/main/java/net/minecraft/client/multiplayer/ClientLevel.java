// Stand-in for Minecraft's ClientLevel: the client side's Level; keeps the particles made through the providers and ticks them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Live> particles = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    /** Makes the particle through the provider registered for its type and keeps it. */
    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = Minecraft.getInstance().particleEngine.makeParticle(this, options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle == null) return;
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        particles.add(new Live(id == null ? "unregistered" : id.toString(), particle));
    }

    /** Stand-in: ticks every live particle and drops those removed or past their lifetime. */
    public void tickParticles() {
        for (Live live : List.copyOf(particles)) live.particle.tick();
        particles.removeIf(live -> !live.particle.isAlive());
    }

    /** Stand-in: live particles counted by particle type id. */
    public Map<String, Integer> countParticles() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Live live : particles) counts.merge(live.type, 1, Integer::sum);
        return counts;
    }

    /** Stand-in: the live particles, oldest first. */
    public List<Particle> particles() {
        return particles.stream().map(Live::particle).toList();
    }

    private record Live(String type, Particle particle) {
    }
}
