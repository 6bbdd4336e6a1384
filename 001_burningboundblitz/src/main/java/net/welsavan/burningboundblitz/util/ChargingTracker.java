/*
 * Counts consecutive charging updates per player and opens a small rift on the sixtieth one in a
 * row; any non-charging update clears the count.
 */
package net.welsavan.burningboundblitz.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class ChargingTracker {
    private static final Map<UUID, Integer> chargeTicks = new HashMap<>();

    public static void update(ServerPlayer player, boolean charging) {
        UUID id = player.getUUID();

        if (charging) {
            chargeTicks.merge(id, 1, Integer::sum);

            // Equality rather than >= makes it fire once per charge, because the count keeps
            // rising past 60 and only a reset lets it reach 60 again.
            if (chargeTicks.get(id) == 60) { // 3 sekundy
                RiftTriggers.spawnSmallRift(player);
            }

        } else {
            chargeTicks.remove(id);
        }
    }
}
