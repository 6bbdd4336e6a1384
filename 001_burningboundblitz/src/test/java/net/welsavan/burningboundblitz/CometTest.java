/*
 * Drives a TestGame with text commands to check comet gathering, release and targeting, the mark
 * arrow, and how marks expire. A listener on the NeoForge event bus appends every
 * LivingDamageEvent.Post to a static list, and hitsOf filters that list by entity id. Entities are
 * read straight from the game's level. Marks are read both through MarkHandler and through the
 * MarkedUntil value in an entity's persistent data.
 */
package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.welsavan.burningboundblitz.entity.mark_arrow.MarkArrow;
import net.welsavan.burningboundblitz.util.MarkHandler;

/** J9 (comets), J10 (mark arrow) and the targeting and mark rules they rest on. */
class CometTest {
    /** Every damage taken, as "entityId damageType amount"; entity ids are unique in the JVM. */
    private static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());

    static {
        // Registered once when the class loads, so it keeps recording across every test and every
        // TestGame. That is why lookups go by entity id and the list is never cleared. The amount
        // recorded is the event's new damage, printed as a float such as 4.0.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class,
                e -> HITS.add(e.getEntity().getId() + " " + e.getSource().getMsgId() + " " + e.getNewDamage()));
    }

    private final TestGame game = new TestGame();

    /** Rifts that other tests left open rain on the next world until they end. */
    @BeforeEach
    void settle() {
        game.run("tick 200");
    }

    private List<String> hitsOf(int id) {
        // Streaming a synchronized list iterates it, and such iteration must hold the list's lock
        // by hand.
        synchronized (HITS) {
            // The trailing space keeps id 1 from matching an entry for id 17; for "17
            // burningboundblitz.light 4.0" and id 17 the result holds "burningboundblitz.light
            // 4.0".
            return HITS.stream().filter(h -> h.startsWith(id + " ")).map(h -> h.substring(h.indexOf(' ') + 1)).toList();
        }
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return game.game.level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void j9CometsGatherWhileAttackIsHeldAndStrikeTheNearestMobOnRelease() {
        // Each row holds the item id, the ticks between new comets, and the most comets held at
        // once.
        Object[][] weapons = {{"comet_bow", 20, 5}, {"abyssal_eclipse", 15, 7}};
        for (Object[] w : weapons) {
            String item = (String) w[0];
            int every = (int) w[1], max = (int) w[2];
            // Holding attack for every x max - 1 ticks, e.g. 20 x 5 - 1 = 99 for comet_bow, must
            // leave the count one short of the maximum: four, with the fifth due a tick later.
            game.run("give burningboundblitz:" + item, "attack down", "tick " + (every * max - 1));
            assertEquals(max - 1, all(Comet.class).size(), item + ": one comet every " + every + " ticks");
            // Another interval plus 40 ticks passes the moment the last comet should appear and
            // leaves time to show that the count stops at max.
            game.run("tick " + (every + 40));
            List<Comet> comets = all(Comet.class);
            assertEquals(max, comets.size(), item + ": at most " + max);
            for (Comet c : comets) {
                // the ring: radius 1 around a centre 1.5 above the player's feet
                assertTrue(c.isCharging());
                assertEquals(1.0, c.position().distanceTo(game.game.player.position().add(0, 1.5, 0)), 0.15);
            }
            int zombie = game.spawn("minecraft:zombie 0 0 3 100");
            game.run("attack up", "tick 80");
            assertEquals(0, all(Comet.class).size(), item);
            // Each gathered comet lands one hit of 4.0 light damage, so comet_bow expects five
            // identical entries and abyssal_eclipse seven.
            assertEquals(Collections.nCopies(max, "burningboundblitz.light 4.0"), hitsOf(zombie), item);
            // Removed so the next weapon's comets find no leftover mob.
            game.living(zombie).discard();
        }
    }

    @Test
    void cometTargetingFliesAheadWithoutAMobAndPrefersAMarkedOneOverANearerOne() {
        // Twenty ticks of holding gathers one comet with comet_bow, and the tick after release
        // starts its attack.
        game.run("give burningboundblitz:comet_bow", "attack down", "tick 20", "attack up", "tick");
        Comet comet = all(Comet.class).get(0);
        assertTrue(comet.isAttacking());
        double z = comet.getZ();
        game.run("tick 10");
        // no mob: on along the player's facing (+z) at 0.6 a tick
        assertTrue(comet.isAlive());
        // 10 ticks at 0.6 blocks a tick give 6 blocks, within 0.3.
        assertEquals(z + 6, comet.getZ(), 0.3);
        // One mob a block ahead of the comet and, on the next line, a marked one four blocks
        // ahead; the marked one must take the hit.
        int near = game.spawn("minecraft:zombie 0 0 " + (comet.getZ() + 1) + " 100");
        int marked = game.spawn("minecraft:zombie 0 0 " + (comet.getZ() + 4) + " 100");
        MarkHandler.markEntity(game.living(marked), 200);
        game.run("tick 80");
        assertFalse(comet.isAlive());
        assertEquals(List.of("burningboundblitz.light 4.0"), hitsOf(marked));
        assertEquals(List.of(), hitsOf(near));
    }

    @Test
    void j10MarkArrowMarksTheMobItHits() {
        int zombie = game.spawn("minecraft:zombie 0 0 10");
        game.run("give burningboundblitz:comet_bow", "use", "tick 20", "release");
        MarkArrow arrow = all(MarkArrow.class).get(0);
        // The arrow starts 0.1 below the player's eye height and, on the next line, moves 5 blocks
        // a tick along +z.
        assertEquals(game.game.player.getEyeY() - 0.1, arrow.getY(), 1e-6);
        assertEquals(5.0, arrow.getDeltaMovement().z, 1e-6);
        game.run("tick 3");
        LivingEntity target = game.living(zombie);
        assertFalse(arrow.isAlive());
        assertTrue(MarkHandler.isMarked(target));
        // marked for 200 ticks from the hit, within the last 3 ticks
        long left = target.getPersistentData().getLong("MarkedUntil") - game.game.level.getGameTime();
        assertTrue(left > 196 && left <= 200, left + " ticks left");
        assertTrue(game.run("particles").contains("burningboundblitz:mark"));
        assertEquals(List.of(), hitsOf(zombie), "the arrow deals no damage");
    }

    @Test
    void aDrawUnderTwentyTicksShootsNoArrow() {
        game.run("give burningboundblitz:comet_bow", "use", "tick 19", "release", "tick");
        assertEquals(List.of(), all(MarkArrow.class));
    }

    @Test
    void aMarkLastsItsTicksAndIsDroppedOnceItsEntityIsGone() {
        LivingEntity kept = game.living(game.spawn("minecraft:zombie 0 0 5"));
        LivingEntity gone = game.living(game.spawn("minecraft:zombie 0 0 8"));
        MarkHandler.markEntity(kept, 200);
        MarkHandler.markEntity(gone, 200);
        long until = kept.getPersistentData().getLong("MarkedUntil");
        assertEquals(game.game.level.getGameTime() + 200, until);
        gone.discard();
        game.run("tick");
        assertFalse(MarkHandler.isMarked(gone));
        assertTrue(MarkHandler.isMarked(kept));
        // the sweep of the tick that runs at game time `until` removes it
        game.run("tick " + (until - game.game.level.getGameTime()));
        assertTrue(MarkHandler.isMarked(kept));
        game.run("tick");
        assertFalse(MarkHandler.isMarked(kept));
        assertFalse(kept.getPersistentData().contains("MarkedUntil"));
    }
}
