// Stand-in for Minecraft's ServerLevel: the server's level, which ticks its entities, gives the client level its own copy of each one but the players, and sends particles to the client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        }
        return players;
    }

    /** Adds the entity; the client level gets its own copy of any entity but a player. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) return false;
        ClientLevel client = Minecraft.getInstance().level;
        if (client != null && !(entity instanceof Player)) client.addCopy(entity);
        return true;
    }

    /** Each entity's tick, with its old position kept and tickCount + 1 first; removed entities leave the level. */
    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved()) continue;
            entity.setOldPosAndRot();
            entity.tickCount++;
            entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * Sends count particles to the client level, each at the position spread by a gaussian times the offsets and
     * moving by a gaussian times the speed; count 0 sends one moving by the offsets times the speed.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        ClientLevel client = Minecraft.getInstance().level;
        if (client == null) return 0;
        if (count == 0) {
            client.addParticle(type, x, y, z, xOffset * speed, yOffset * speed, zOffset * speed);
            return 1;
        }
        for (int i = 0; i < count; i++) {
            client.addParticle(type, x + random.nextGaussian() * xOffset, y + random.nextGaussian() * yOffset, z + random.nextGaussian() * zOffset,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
        // Returns the particle count, unlike the game's, which counts the players sent to.
        return count;
    }
}
