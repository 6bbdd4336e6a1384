/*
 * Server-side targeting for a small rift. It picks the nearest living entity other than the caster
 * that lies within 50 blocks, inside a 30-degree cone around the look direction and in line of
 * sight. The rift goes 10 blocks above that entity's head, or 5 blocks ahead of the eyes when
 * there is no target. The chosen point is sent only to the casting player's client.
 */
package net.welsavan.burningboundblitz.util;

import java.util.List;

import net.welsavan.burningboundblitz.server.ClientSpawnSmallRiftPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class RiftTriggers {

    public static void spawnSmallRift(ServerPlayer player) {
        ServerLevel level = player.serverLevel();

        // ===== PARAMETRY =====
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();

        double range = 50.0;
        double fov = 30.0;
        // This is a half-angle: a candidate passes when the cosine between the look and target
        // directions is at least cos 30°, about 0.866.
        double cosFov = Math.cos(Math.toRadians(fov));

        // ===== SZUKANIE CELU =====
        AABB box = new AABB(
                eye.x - range, eye.y - 2, eye.z - range,
                eye.x + range, eye.y + 2, eye.z + range
        ).expandTowards(0, 3, 0);

        // The search box spans 50 blocks each way horizontally but only from 2 below to 5 above
        // eye height, since expandTowards raises its top by 3.
        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class,
                box,
                e -> e != player && e.isAlive()
        );

        LivingEntity best = null;
        double bestDist2 = Double.MAX_VALUE;

        for (LivingEntity e : candidates) {
            Vec3 to = e.getEyePosition().subtract(eye);
            double dist2 = to.lengthSqr();
            // The box corners reach past 50 blocks, so the true distance is checked here.
            if (dist2 > range * range) continue;

            Vec3 dir = to.normalize();
            double dot = dir.dot(look);
            if (dot < cosFov) continue;

            if (dist2 < bestDist2 && player.hasLineOfSight(e)) {
                bestDist2 = dist2;
                best = e;
            }
        }

        double rx, ry, rz;

        if (best != null) {
            // CEL ZNALEZIONY
            rx = best.getX();
            // Measured from the top of the target's hitbox, not from its eyes.
            ry = best.getY() + best.getBbHeight() + 10.0;
            rz = best.getZ();
        } else {
            // NIE MA CELU → 5 bloków przed oczami gracza
            Vec3 pos = eye.add(look.scale(5.0));
            rx = pos.x;
            ry = pos.y;
            rz = pos.z;
        }

        PacketDistributor.sendToPlayer(
                player,
                new ClientSpawnSmallRiftPacket(rx, ry, rz, player.getUUID())
        );
    }
}
