// Stand-in for Minecraft's ClientLevel: the client side's Level; keeps its own copies of the server's entities and the particles made through the providers, and ticks them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Live> particles = new ArrayList<>();
    /** Each server entity with its client copy. */
    private final Map<Entity, Entity> copies = new LinkedHashMap<>();

    public ClientLevel() {
        super(true);
    }

    /** Stand-in: the client's own copy of a server entity, made by its type here with the same id, UUID and place. */
    public void addCopy(Entity server) {
        Entity copy = server.getType().create(this);
        if (copy == null) return;
        copy.setId(server.getId());
        copy.setUUID(server.getUUID());
        follow(copy, server);
        if (server instanceof Projectile shot && copy instanceof Projectile own && shot.getOwner() != null)
            own.setOwner(getEntity(shot.getOwner().getUUID()));
        copies.put(server, copy);
        entities.add(copy);
    }

    /**
     * Stand-in: each copy takes its server entity's position, old position, motion and rotations, then ticks here
     * (tickCount + 1 first); a copy goes when its server entity is removed or when it discards itself.
     */
    public void tickEntities() {
        for (Map.Entry<Entity, Entity> pair : List.copyOf(copies.entrySet())) {
            Entity server = pair.getKey(), copy = pair.getValue();
            if (server.isRemoved()) copy.discard();
            if (copy.isRemoved()) continue;
            follow(copy, server);
            copy.tickCount++;
            copy.tick();
        }
        copies.values().removeIf(Entity::isRemoved);
        entities.removeIf(Entity::isRemoved);
    }

    /** Stand-in: a client entity takes its server entity's position, old position, motion and rotations. */
    public static void follow(Entity copy, Entity server) {
        copy.setPos(server.getX(), server.getY(), server.getZ());
        copy.xo = server.xo;
        copy.yo = server.yo;
        copy.zo = server.zo;
        copy.xOld = server.xOld;
        copy.yOld = server.yOld;
        copy.zOld = server.zOld;
        copy.setDeltaMovement(server.getDeltaMovement());
        copy.setYRot(server.getYRot());
        copy.setXRot(server.getXRot());
        copy.yRotO = server.yRotO;
        copy.xRotO = server.xRotO;
        copy.setYHeadRot(server.getYHeadRot());
    }

    /** Makes the particle through the provider registered for its type and keeps it. */
    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Every particle is made here; Minecraft drops those over 32 blocks from the camera and
        // thins them by the particle setting.
        Particle particle = Minecraft.getInstance().particleEngine.makeParticle(this, options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle == null) return;
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType());
        particles.add(new Live(id == null ? "unregistered" : id.toString(), particle));
    }

    /** Stand-in: ticks every live particle and drops those removed or past their lifetime. */
    public void tickParticles() {
        // No cap here; Minecraft's ParticleEngine keeps at most 16384 particles per render type.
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
