/*
 * Keeps timed marks on living entities. Each mark's expiry game time is stored in a static map
 * keyed by UUID and also copied into the entity's persistent data. Marks are added or cleared
 * through the static calls. A post-server-tick handler sweeps the map: it shows one mark particle
 * on each live marked entity, clears marks whose expiry has passed, and drops entries whose entity
 * no level holds.
 */
package net.welsavan.burningboundblitz.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.welsavan.burningboundblitz.particles.ModParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "burningboundblitz")
public class MarkHandler {
    private static final Map<UUID, Long> markedEntities = new HashMap<>();

    public static void markEntity(LivingEntity entity, long durationTicks) {
        UUID entityId = entity.getUUID();
        // Expiry is an absolute game time. Marking for 100 ticks at game time 1000 stores 1100,
        // and marking again overwrites the old value.
        long expireTime = entity.level().getGameTime() + durationTicks;
        markedEntities.put(entityId, expireTime);
        entity.getPersistentData().putLong("MarkedUntil", expireTime);
    }

    public static boolean isMarked(LivingEntity entity) {
        UUID entityId = entity.getUUID();
        // Only map membership counts, so an expired mark still reads as marked until the next tick
        // sweep removes it.
        return markedEntities.containsKey(entityId);
    }

    public static void unmarkEntity(LivingEntity entity) {
        UUID entityId = entity.getUUID();
        markedEntities.remove(entityId);
        entity.getPersistentData().remove("MarkedUntil");
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        long currentTime = event.getServer().overworld().getGameTime();
        // Iterates a copy because unmarkEntity removes entries from the live map inside this loop.
        Map<UUID, Long> copy = new HashMap<>(markedEntities);

        for (var entry : copy.entrySet()) {
            UUID entityId = entry.getKey();
            long expireTime = entry.getValue();

            boolean found = false;

            for (ServerLevel level : event.getServer().getAllLevels()) {
                Entity entity = level.getEntity(entityId);

                if (!(entity instanceof LivingEntity living)) continue;

                found = true;

                // Every level is compared against the overworld time, read once per tick.
                if (currentTime >= expireTime) {
                    unmarkEntity(living);
                } else {
                    // Places one particle at mid-height of the hitbox, with zero spread and speed.
                    level.sendParticles(
                            ModParticles.MARK.get(),
                            living.getX(),
                            living.getY() + living.getBbHeight() / 2f,
                            living.getZ(),
                            1,
                            0, 0, 0, 0
                    );
                }

                break;
            }

            if (!found) {
                // No level holds a living entity with this UUID, so only the map entry is
                // discarded.
                markedEntities.remove(entityId);
            }
        }
    }
}
