/*
 * Drives one client-side rift effect tick by tick. The first tick draws a particle circle, then
 * every second tick adds one point to each of two mirrored arcs until both hold count points. Once
 * both arcs are complete the rift counts as open, and a large rift asks the server once for a
 * central projectile. After that, projectile requests go to the server at a fixed interval until
 * the size's active time, counted from construction, runs out. The size, derived from the radius,
 * picks the interval, the active time and the volley argument, and an outside caller ticks the
 * controller and drops it once isFinished.
 */
package net.welsavan.burningboundblitz.util;

import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.server.SpawnLargeRiftProjectilePacket;
import net.welsavan.burningboundblitz.server.SpawnRiftProjectilesPacket;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class RiftController {

    private final ClientLevel level;
    private final double x0, y0, z0;
    private final double maxRadius;
    private final int count;
    private final Player caster;
    private final RiftSize riftSize;

    /**
     * Counts ticks since construction. Both the volley cutoff and isFinished use it, so the
     * opening animation uses up part of the active time.
     */
    private int age = 0;
    private int tickDelay = 0;
    private int arcIndex1 = 0;
    private int arcIndex2 = 0;

    private boolean circleSpawned = false;
    private boolean fullyOpened = false;
    private boolean largeCentralSpawned = false;
    /**
     * Counts ticks since opening; a volley fires each time it is a multiple of the size's
     * interval.
     */
    private int projectileTimer = 0;

    // ===============================
    // KONFIGURACJA ŻYWOTNOŚCI I ATAKÓW
    // ===============================
    private static final int SMALL_INTERVAL = 20;
    private static final int SMALL_ACTIVE_TIME = 100;

    private static final int MEDIUM_INTERVAL = 15;
    private static final int MEDIUM_ACTIVE_TIME = 120;

    private static final int LARGE_INTERVAL = 10;
    private static final int LARGE_ACTIVE_TIME = 150;

    public RiftController(ClientLevel level, double x0, double y0, double z0, int count, double maxRadius, Player caster) {
        this.level = level;
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.count = count;
        this.maxRadius = maxRadius;
        this.caster = caster;
        this.riftSize = determineRiftSize(maxRadius);
    }

    /**
     * The factory radii 1.0, 2.0 and 3.0 map to SMALL, MEDIUM and LARGE.
     */
    private RiftSize determineRiftSize(double radius) {
        if (radius <= 1.0) return RiftSize.SMALL;
        if (radius <= 2.0) return RiftSize.MEDIUM;
        return RiftSize.LARGE;
    }

    public void tick() {
        age++;

        // Checked at the top of the tick, so opening comes one tick after the last arc point. For
        // a small rift (count 15) the last point lands on tick 30 and the rift opens on tick 31.
        if (!fullyOpened && circleSpawned && arcIndex1 >= count && arcIndex2 >= count) {
            fullyOpened = true;
            projectileTimer = 0;

            if (riftSize == RiftSize.LARGE && !largeCentralSpawned) {
                spawnLargeCentralProjectile();
                largeCentralSpawned = true;
            }
        }

        // Spawn małego okręgu
        if (!circleSpawned) {
            // The angle, maxRadius and 0.05 go in the particle's velocity arguments, while the
            // position is always the centre.
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI / count * i;
                level.addParticle(
                        ModParticles.RIFT.get(),
                        x0, y0, z0,
                        angle,
                        maxRadius,
                        0.05
                );
            }
            circleSpawned = true;
        }

        // Rozciąganie efektu portalu
        if (!fullyOpened) {
            tickDelay++;

            if (tickDelay >= 2) {
                tickDelay = 0;

                double amplitude = maxRadius * 1.5;

                if (arcIndex1 < count) {
                    // t runs from 0 to 1 across the arc. With maxRadius 1 the first arc goes from
                    // x 6 to x -6, while z rises from 2 to 3.5 at the middle and falls back.
                    double t = (double) arcIndex1 / (count - 1);
                    double startX1 = maxRadius + 5.0;
                    double endX1 = -(maxRadius + 5.0);
                    double baseZ1 = 2.0;

                    double x = startX1 + (endX1 - startX1) * t;
                    double z = baseZ1 + Math.sin(Math.PI * t) * amplitude;

                    level.addParticle(ModParticles.RIFT.get(), x0 + x, y0, z0 + z, 0, 0, 0);
                    arcIndex1++;
                }

                if (arcIndex2 < count) {
                    double t = (double) arcIndex2 / (count - 1);
                    double startX2 = -(maxRadius + 5.0);
                    double endX2 = maxRadius + 5.0;
                    double baseZ2 = -2.0;

                    double x = startX2 + (endX2 - startX2) * t;
                    // Mirror of the first arc: it runs the other way and bulges toward negative z,
                    // reaching -3.5 at the middle for maxRadius 1.
                    double z = baseZ2 + Math.sin(Math.PI * t) * -amplitude;

                    level.addParticle(ModParticles.RIFT.get(), x0 + x, y0, z0 + z, 0, 0, 0);
                    arcIndex2++;
                }
            }
        }

        // Atak projektilami
        if (fullyOpened) {
            projectileTimer++;

            if (riftSize == RiftSize.SMALL) {
                // A small rift that opens on tick 31 hits timer values 20, 40 and 60 on ticks 50,
                // 70 and 90, giving three volleys before age reaches 100.
                if (projectileTimer % SMALL_INTERVAL == 0 && age < SMALL_ACTIVE_TIME) {
                    spawnProjectilesForSmallRift();
                }
            } else if (riftSize == RiftSize.MEDIUM) {
                // A medium rift opens on tick 41 and fires on ticks 55, 70, 85, 100 and 115.
                if (projectileTimer % MEDIUM_INTERVAL == 0 && age < MEDIUM_ACTIVE_TIME) {
                    spawnProjectilesForMediumRift();
                }
            } else if (riftSize == RiftSize.LARGE) {
                // A large rift opens on tick 61 and fires every ten ticks from 70 through 140,
                // eight volleys in all.
                if (projectileTimer % LARGE_INTERVAL == 0 && age < LARGE_ACTIVE_TIME) {
                    spawnProjectilesForLargeRift();
                }
            }
        }
    }

    public boolean isFinished() {
        // An unopened rift never finishes, however old it is.
        if (!fullyOpened) return false;

        if (riftSize == RiftSize.SMALL) {
            return age >= SMALL_ACTIVE_TIME;
        } else if (riftSize == RiftSize.MEDIUM) {
            return age >= MEDIUM_ACTIVE_TIME;
        } else {
            return age >= LARGE_ACTIVE_TIME;
        }
    }
    private void spawnProjectilesForSmallRift() {
        // The final packet argument is 1 here, 2 for medium and 8 for large.
        PacketDistributor.sendToServer(new SpawnRiftProjectilesPacket(caster.getUUID(), x0, y0, z0, maxRadius, riftSize, 1));
    }

    private void spawnProjectilesForMediumRift() {
        PacketDistributor.sendToServer(new SpawnRiftProjectilesPacket(caster.getUUID(), x0, y0, z0, maxRadius, riftSize, 2));
    }

    private void spawnProjectilesForLargeRift() {
        PacketDistributor.sendToServer(new SpawnRiftProjectilesPacket(caster.getUUID(), x0, y0, z0, maxRadius, riftSize, 8));
    }

    private void spawnLargeCentralProjectile() {
        PacketDistributor.sendToServer(new SpawnLargeRiftProjectilePacket(caster.getUUID(), x0, y0, z0));
    }

    /**
     * Preset with 15 circle and arc points at radius 1.0.
     */
    public static RiftController small(ClientLevel level, double x, double y, double z, Player caster) {
        return new RiftController(level, x, y, z, 15, 1.0, caster);
    }

    public static RiftController medium(ClientLevel level, double x, double y, double z, Player caster) {
        return new RiftController(level, x, y, z, 20, 2.0, caster);
    }

    public static RiftController large(ClientLevel level, double x, double y, double z, Player caster) {
        return new RiftController(level, x, y, z, 30, 3.0, caster);
    }
}
