/*
 * Checks rifts, the longbow's shot and rift damage requests through two outputs: damage events
 * recorded by a NeoForge listener, and rift particles appearing on the client. nextRing ticks
 * until new rift particles show up and averages their positions to find where a rift opened.
 * hitsOf picks one entity's damage out of a list shared by all tests. Each test gets its own
 * TestGame, and drain runs 200 ticks before and after it so rifts from one test finish before the
 * next starts. Some tests bypass commands and call RiftController and RiftTriggers directly, or
 * send packets through PacketDistributor.
 */
package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.particle.Particle;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.welsavan.burningboundblitz.entity.large_rift_projectile.LargeRiftProjectile;
import net.welsavan.burningboundblitz.entity.long_bow_projectiles.LongBowProjectile;
import net.welsavan.burningboundblitz.entity.long_bow_projectiles.SmallRiftProjectile;
import net.welsavan.burningboundblitz.particles.RiftParticle;
import net.welsavan.burningboundblitz.server.RiftDamagePacket;
import net.welsavan.burningboundblitz.server.SpawnLargeRiftProjectilePacket;
import net.welsavan.burningboundblitz.util.RiftController;
import net.welsavan.burningboundblitz.util.RiftTriggers;

/** J12 (rifts), J13 (the longbow's shot), J20 (rift damage requests) and the rift rules they rest on. */
class RiftTest {
    /** Every damage taken, as "entityId damageType amount"; entity ids are unique in the JVM. */
    private static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());

    static {
        // The listener is registered once, when the class loads. HITS is never cleared, so tests
        // tell their hits apart only by entity id; an entry reads like "12 burningboundblitz.dark
        // 5.0".
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class,
                e -> HITS.add(e.getEntity().getId() + " " + e.getSource().getMsgId() + " " + e.getNewDamage()));
    }

    /**
     * JUnit creates a new instance for each test by default, so each test starts with its own
     * game.
     */
    private final TestGame game = new TestGame();

    private List<String> hitsOf(int id) {
        synchronized (HITS) {
            // Streaming a synchronizedList needs the list's own lock. The id prefix is cut off, so
            // "12 indirectMagic 7.0" becomes "indirectMagic 7.0".
            return HITS.stream().filter(h -> h.startsWith(id + " ")).map(h -> h.substring(h.indexOf(' ') + 1)).toList();
        }
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return game.game.level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Rift controllers outlive their world: let any open rift end and its projectiles land. */
    @BeforeEach
    @AfterEach
    void drain() {
        game.run("tick 200");
    }

    /**
     * Ticks until a rift opens: its first tick rings the centre with as many rift particles as it has
     * arc points. Returns {ticks taken, particles, centre x, y, z}.
     */
    private double[] nextRing() {
        // An identity set counts only particle objects that were absent before the call as new,
        // regardless of equals.
        Set<Particle> old = Collections.newSetFromMap(new IdentityHashMap<>());
        old.addAll(game.game.mc.level.particles());
        // The search gives up after 100 ticks through fail.
        for (int t = 1; t <= 100; t++) {
            game.game.tick();
            List<Vec3> ring = game.game.mc.level.particles().stream()
                    .filter(p -> p instanceof RiftParticle && !old.contains(p)).map(Particle::getPos).toList();
            if (!ring.isEmpty()) {
                Vec3 sum = ring.stream().reduce(Vec3.ZERO, Vec3::add);
                // The first slot is the tick count since the call; for the longbow held from
                // attack down it is 61. The position average is the rift's centre.
                return new double[]{t, ring.size(), sum.x / ring.size(), sum.y / ring.size(), sum.z / ring.size()};
            }
        }
        // fail throws, and its generic return type lets it stand in the return statement.
        return fail("no rift opened");
    }

    private void assertRing(double[] ring, int particles, double x, double y, double z) {
        assertEquals(particles, (int) ring[1], "ring size");
        assertEquals(x, ring[2], 1e-6);
        assertEquals(y, ring[3], 1e-6);
        assertEquals(z, ring[4], 1e-6);
    }

    private static MobEffectInstance slowness(LivingEntity e) {
        // Returns null when the entity has no slowness effect.
        return e.getActiveEffects().stream().filter(i -> i.getEffect() == MobEffects.MOVEMENT_SLOWDOWN).findFirst().orElse(null);
    }

    @Test
    void j12RiftsOpenAboveTheNearestMobAndDropDarkProjectilesOnIt() {
        int zombie = game.spawn("minecraft:zombie 0 0 20 1000");
        LivingEntity mob = game.living(zombie);
        // Rift heights are measured from the top of the mob's box: 10 above it for a small rift,
        // 25 for the larger ones.
        double top = mob.getY() + mob.getBbHeight();

        // Riftpiercer Longbow, attack held 60 ticks: a small rift (15 points) 10 above the mob
        game.run("give burningboundblitz:riftpiercer_longbow", "attack down");
        double[] ring = nextRing();
        assertEquals(61, (int) ring[0], "opens the tick after the 60th");
        assertRing(ring, 15, 0, top + 10, 20);
        game.run("attack up", "tick 150");
        // each volley's central projectile falls straight onto the mob
        assertEquals(Collections.nCopies(3, "burningboundblitz.dark 5.0"), hitsOf(zombie));
        assertEquals(99, slowness(mob).getAmplifier());

        // Abyssal Eclipse held 20 ticks, then released: a medium rift (20 points) 25 above
        game.run("give burningboundblitz:abyssal_eclipse", "use", "tick 20", "release");
        assertRing(nextRing(), 20, 0, top + 25, 20);
        game.run("tick 200");

        // its ultimate: a large rift (30 points) whose large projectile lands first, for 25
        int before = hitsOf(zombie).size();
        game.run("give burningboundblitz:abyssal_eclipse[burningboundblitz:rage=10000]", "key r");
        assertRing(nextRing(), 30, 0, top + 25, 20);
        game.run("tick 200");
        assertEquals("burningboundblitz.dark 25.0", hitsOf(zombie).get(before));

        // Riftpiercer Longbow's ultimate: a medium rift 25 above
        game.run("give burningboundblitz:riftpiercer_longbow[burningboundblitz:rage=5000]", "key r");
        assertRing(nextRing(), 20, 0, top + 25, 20);
        game.run("tick 150");
        // After both ultimates, each hit is either a small dark projectile for 5 or a large one
        // for 25.
        assertTrue(hitsOf(zombie).stream().allMatch(h -> h.equals("burningboundblitz.dark 5.0") || h.equals("burningboundblitz.dark 25.0")));
    }

    @Test
    void riftSizeFromRadiusSetsItsVolleysAndActiveTime() {
        Vec3 c = new Vec3(0, 100, 40);
        // {factory, first volley at 2 x points + interval, interval, last age < active time, per volley min, max, spread}
        Object[][] sizes = {
                {RiftController.small(game.game.mc.level, c.x, c.y, c.z, game.game.mc.player), 50, 20, 100, 2, 4, 2.5},
                {RiftController.medium(game.game.mc.level, c.x, c.y, c.z, game.game.mc.player), 55, 15, 120, 2, 4, 4.0},
                {RiftController.large(game.game.mc.level, c.x, c.y, c.z, game.game.mc.player), 70, 10, 150, 8, 10, 9.0}};
        for (Object[] s : sizes) {
            // The factory creates the rift once, and it is then ticked by hand, one age per loop
            // step.
            RiftController rift = (RiftController) s[0];
            int first = (int) s[1], interval = (int) s[2], active = (int) s[3], min = (int) s[4], max = (int) s[5];
            List<Integer> volleys = new ArrayList<>();
            int seen = all(SmallRiftProjectile.class).size(), large = all(LargeRiftProjectile.class).size();
            for (int age = 1; age <= active + 20; age++) {
                rift.tick();
                // isFinished must stay false before age active and turn true from that age on.
                assertEquals(age >= active, rift.isFinished(), "finished at age " + age);
                List<SmallRiftProjectile> now = all(SmallRiftProjectile.class);
                // Any projectiles added since the last count form one volley, taken from the tail
                // of the entity list.
                if (now.size() > seen) {
                    volleys.add(age);
                    int n = now.size() - seen;
                    assertTrue(n >= min && n <= max, n + " projectiles");
                    for (SmallRiftProjectile p : now.subList(seen, now.size())) {
                        assertEquals(c.y, p.getY(), 1e-9);
                        // Volley projectiles start at the centre's height, within the size's
                        // spread of its horizontal position.
                        assertTrue(Math.hypot(p.getX() - c.x, p.getZ() - c.z) <= (double) s[6] + 1e-9);
                    }
                    seen = now.size();
                }
            }
            List<Integer> expected = new ArrayList<>();
            // 2 × points + interval gives the first volley: small 30 + 20 = 50, then 70 and 90.
            // Medium is 40 + 15 = 55 up to 115, and large 60 + 10 = 70 up to 140.
            for (int age = first; age < active; age += interval) expected.add(age);
            assertEquals(expected, volleys);
            // Only the large size has interval 10, so it alone must add exactly one large
            // projectile.
            assertEquals(interval == 10 ? 1 : 0, all(LargeRiftProjectile.class).size() - large, "one large projectile for a large rift");
        }
        // the large projectile keeps its box, 2 wide inflated by 1 on each side, where it is placed and as it falls
        PacketDistributor.sendToServer(new SpawnLargeRiftProjectilePacket(game.game.player.getUUID(), c.x, c.y, c.z));
        game.run("tick");
        LargeRiftProjectile large = all(LargeRiftProjectile.class).get(all(LargeRiftProjectile.class).size() - 1);
        // A width of 4 comes from 2 wide plus 1 on each side.
        assertEquals(4.0, large.getBoundingBox().maxX - large.getBoundingBox().minX, 1e-9);
        // After one tick the box bottom is still within 0.1 of one block below the centre.
        assertEquals(c.y - 1, large.getBoundingBox().minY, 0.1);
    }

    @Test
    void riftTargetIsTheNearestVisibleMobInTheConeWithinFiftyBlocks() {
        ServerPlayer player = game.game.player;
        // This point is the fallback centre used when no mob qualifies.
        Vec3 ahead = player.getEyePosition().add(player.getLookAngle().scale(5));
        // none within 50 (this one is 51.5 away, 29 degrees off): five blocks ahead of the eyes
        game.spawn("minecraft:zombie 25 0 45");
        RiftTriggers.spawnSmallRift(player);
        assertRing(nextRing(), 15, ahead.x, ahead.y, ahead.z);
        game.run("tick 100");
        // nearer ones outside the 30 degree cone (at 45) or behind the ground are passed over
        game.spawn("minecraft:zombie 10 0 10");
        game.spawn("minecraft:zombie 0 -2 20");
        LivingEntity visible = game.living(game.spawn("minecraft:zombie 0 0 30"));
        RiftTriggers.spawnSmallRift(player);
        // The rift opens 10 above the farthest zombie, the only one that is visible and in the
        // cone.
        assertRing(nextRing(), 15, 0, visible.getY() + visible.getBbHeight() + 10, 30);
    }

    @Test
    void j13LongbowShotSlowsAndPushesTheMobItHits() {
        int zombie = game.spawn("minecraft:zombie 0 0 10 20");
        game.run("give burningboundblitz:riftpiercer_longbow", "use", "tick 20", "release");
        LongBowProjectile shot = all(LongBowProjectile.class).get(0);
        // The shot moves 2 a tick along +z and starts 0.1 below eye height.
        assertEquals(2.0, shot.getDeltaMovement().z, 1e-9);
        assertEquals(game.game.player.getEyeY() - 0.1, shot.getY(), 1e-9);
        // At 2 a tick, 5 ticks cover the 10 blocks to the zombie.
        game.run("tick 5");
        LivingEntity mob = game.living(zombie);
        assertFalse(shot.isAlive());
        assertEquals(List.of("burningboundblitz.light 1.0"), hitsOf(zombie));
        assertEquals(2, slowness(mob).getAmplifier(), "slowness III");
        assertEquals(100, slowness(mob).getDuration(), 2, "for 5 s, less the ticks since the hit");
        assertEquals(2.0, mob.getDeltaMovement().z, 1e-9, "pushed 2 along the shot");
    }

    @Test
    void j20RiftDamageIsDealtOnlyForTheCasterItself() {
        int zombie = game.spawn("minecraft:zombie 0 0 5 20");
        // A second player joins the same level, so its entity id is valid but is not the sender's.
        ServerPlayer other = new ServerPlayer(game.game.server, game.game.level, UUID.randomUUID(), "Other");
        game.game.level.addFreshEntity(other);
        PacketDistributor.sendToServer(new RiftDamagePacket(other.getId(), zombie, 7f, 0, 1, 5));
        // A request naming another player as caster records no damage at all.
        assertEquals(List.of(), hitsOf(zombie));
        PacketDistributor.sendToServer(new RiftDamagePacket(game.game.player.getId(), zombie, 7f, 0, 1, 5));
        // For the sender's own id, the zombie takes 7 as indirect magic.
        assertEquals(List.of("indirectMagic 7.0"), hitsOf(zombie));
        // The client then shows 5 damage indicator particles.
        assertTrue(game.run("particles").contains("minecraft:damage_indicator 5"));
    }
}
