package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.welsavan.burningboundblitz.entity.mana_blast.HexBurstProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.HexLMBProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.ManaBlastProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.ManaBurstProjectile;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import org.junit.jupiter.api.Test;

/** The mana guns: Manaburst Pistol (J14), Hexflare Revolver (J15), and their mana, regen and cooldown rules. */
class PistolTest {
    /** A gun with its shot cost, shot and held-burst projectiles, their damage, the burst's pierce and the ultimate ring. */
    private record Gun(String id, int cost, Class<?> shot, int shotDamage, Class<?> burst, int burstDamage, int pierce,
                       int ring) {}

    /**
     * Pistol: 2 mana a shot, 6 damage a shot, 12 damage a burst, the burst passes through 3 mobs,
     * and the ultimate ring holds 40 bursts.
     */
    private static final Gun PISTOL = new Gun("burningboundblitz:manaburst_pistol", 2, ManaBlastProjectile.class, 6,
            ManaBurstProjectile.class, 12, 3, 40);
    private static final Gun REVOLVER = new Gun("burningboundblitz:hexflare_revolver", 3, HexBurstProjectile.class, 9,
            HexLMBProjectile.class, 13, 5, 50);
    private static final String SHOT_SOUND = "[sound] minecraft:entity.blaze.shoot";
    private static final String EMPTY_SOUND = "[sound] minecraft:block.fire.extinguish";

    private static List<Entity> of(TestGame g, Class<?> type) {
        return g.game.level.getEntities().stream().filter(type::isInstance).toList();
    }

    private static int mana(ItemStack stack) {
        return stack.get(ModDataComponents.MANA.get());
    }

    /**
     * The split limit of -1 keeps trailing empty strings, so a match at the very end still counts:
     * "a[x]b[x]" split on "[x]" gives 3 parts, that is 2 matches. Quoting makes the brackets
     * literal.
     */
    private static int count(String out, String line) {
        return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
    }

    /** The job of one gun: held burst, shot, regen, HUD mana bar, ultimate ring. */
    private static void play(Gun gun) {
        TestGame g = new TestGame();
        // Mobs in a row ahead (+z), 5 apart: one more than the burst passes through.
        int[] mobs = new int[gun.pierce + 1];
        for (int i = 0; i < mobs.length; i++) mobs[i] = g.spawn("minecraft:zombie 0 0 " + 5 * (i + 1) + " 100");

        // Held 60 ticks (game time 1 to 61: regen steps at 20, 40, 60 find the mana full).
        String out = g.run("tick", "give " + gun.id, "use", "tick 60");
        // Before the tick after the 60th held tick, no burst has been released.
        assertTrue(of(g, gun.burst).isEmpty());
        out = g.run("tick");
        assertTrue(out.contains(SHOT_SOUND), out);
        assertEquals(1, of(g, gun.burst).size());
        // A released burst costs 7 from a full 100, whichever gun fires it.
        assertEquals(100 - 7, mana(g.held()));
        assertFalse(g.game.player.isUsingItem());
        g.run("tick 12");
        for (int i = 0; i < gun.pierce; i++) assertEquals(100 - gun.burstDamage, g.living(mobs[i]).getHealth(), 0);
        // The mob one past the pierce count is never reached, so it keeps its full 100.
        assertEquals(100, g.living(mobs[gun.pierce]).getHealth(), 0);
        assertTrue(of(g, gun.burst).isEmpty(), "gone once it has passed through its last mob");

        // A left-click shot (game time 74) for its cost; the first mob takes its damage.
        out = g.run("attack down", "tick", "attack up");
        assertTrue(out.contains(SHOT_SOUND), out);
        assertEquals(1, of(g, gun.shot).size());
        assertEquals(93 - gun.cost, mana(g.held()));
        g.run("tick 20"); // one regen step, at game time 80
        assertEquals(100 - gun.burstDamage - gun.shotDamage, g.living(mobs[0]).getHealth(), 0);
        // Pistol: 93 - 2 + 1 = 92; revolver: 93 - 3 + 1 = 91.
        int mana = 93 - gun.cost + 1;
        assertEquals(mana, mana(g.held()));

        // HUD: the first row's rage bar sits at y 240 - 10 - 4 = 226; the mana bar 6 above, at x 30 + 53 + 8 - 61.
        out = g.run("frame");
        assertTrue(out.contains("blit burningboundblitz:textures/gui/mana_bar.png 30 220 0 0 37 6 74 6"), out);
        // The fill width is truncated to an int: 92 mana gives 34.04, drawn 34 wide; 91 gives
        // 33.67, drawn 33.
        assertTrue(out.contains("blit burningboundblitz:textures/gui/mana_bar.png 31 220 38 0 "
                + (int) (mana / 100f * 37) + " 6 74 6"), out);

        // Ultimate: a ring of bursts around the player, 2.5 blocks a tick outward, evenly spread.
        List<Entity> old = of(g, gun.burst);
        g.run("give " + gun.id + "[burningboundblitz:rage=10000]", "key r", "tick 41");
        // Bursts left from the held shot are excluded, so only the ultimate's ring is counted.
        List<Entity> ring = of(g, gun.burst).stream().filter(e -> !old.contains(e)).toList();
        assertEquals(gun.ring, ring.size());
        Vec3 sum = Vec3.ZERO;
        for (Entity e : ring) {
            assertEquals(2.5, e.getDeltaMovement().horizontalDistance(), 1e-6);
            sum = sum.add(e.getDeltaMovement());
        }
        // Velocities spread evenly around a circle cancel out, so their sum is zero.
        assertEquals(0, sum.length(), 1e-6);
    }

    @Test
    void j14ManaburstPistol() {
        play(PISTOL);
    }

    @Test
    void j15HexflareRevolver() {
        play(REVOLVER);
    }

    @Test
    void manaCostAndEmptyManaRefusal() {
        for (Gun gun : List.of(PISTOL, REVOLVER)) {
            TestGame g = new TestGame();
            // Exactly the cost: one shot, nothing left (game time 2: no regen step).
            String out = g.run("tick 2", "give " + gun.id + "[burningboundblitz:mana=" + gun.cost + "]", "attack down",
                    "tick");
            assertEquals(1, count(out, SHOT_SOUND), out);
            assertEquals(0, mana(g.held()));
            // Once the shot's cooldown (game time 2 to 11) is over, every held tick is refused with the extinguish
            // sound: no shot and no cooldown of its own (game time 12 to 16 of 3 to 16).
            out = g.run("tick 14");
            assertEquals(0, count(out, SHOT_SOUND), out);
            // The five refusals are game times 12 to 16. A refusal sets no cooldown, so every one
            // of those ticks is refused again.
            assertEquals(5, count(out, EMPTY_SOUND), out);
            assertEquals(1, of(g, gun.shot).size());
            assertEquals(0, mana(g.held()));

            // A burst refused under 7 mana: the hold ends, nothing is spent, nothing flies.
            g.run("attack up", "tick 4", "give " + gun.id + "[burningboundblitz:mana=6]", "use", "tick 60");
            // The hold of 60 ticks has not ended yet; the release comes on the next tick.
            assertTrue(g.game.player.isUsingItem());
            // A fresh 6-mana stack replaces the held one, because the regen steps during the hold
            // raised it above 6.
            g.run("give " + gun.id + "[burningboundblitz:mana=6]", "tick"); // game time 81: no regen step
            assertFalse(g.game.player.isUsingItem());
            assertTrue(of(g, gun.burst).isEmpty());
            assertEquals(6, mana(g.held()));
        }
    }

    @Test
    void manaRegenInHotbarUpToMax() {
        for (Gun gun : List.of(PISTOL, REVOLVER)) {
            TestGame g = new TestGame();
            // One mana a second in any hotbar slot, up to 100 (game time 0 to 39: steps at 0 and 20).
            g.run("give " + gun.id + "[burningboundblitz:mana=50] 8", "give " + gun.id + "[burningboundblitz:mana=99] 0",
                    "tick 40");
            ItemStack low = g.game.player.getInventory().getItem(8);
            // The slot 8 stack gets 50 + 2 steps = 52. The held stack gets 99 + 1, capped at 100.
            assertEquals(52, mana(low));
            assertEquals(100, mana(g.held()));
            // Only on the server, only in slots 0-8 (no game path ticks other slots), only on whole seconds.
            assertEquals(40, g.game.level.getGameTime());
            // Slot 9 is outside the hotbar, so this call regenerates nothing.
            low.getItem().inventoryTick(low, g.game.level, g.game.player, 9, false);
            // A call on the client level regenerates nothing either.
            low.getItem().inventoryTick(low, g.game.mc.level, g.game.player, 8, false);
            assertEquals(52, mana(low));
            g.run("tick");
            // The next server tick lands on game time 40, a whole second, so it regenerates: 52
            // becomes 53.
            assertEquals(53, mana(low));
        }
    }

    @Test
    void tenTickCooldownBetweenShots() {
        for (Gun gun : List.of(PISTOL, REVOLVER)) {
            TestGame g = new TestGame();
            // Held down: a shot on the first tick, none for the next 9, the next on the 11th.
            String out = g.run("give " + gun.id, "attack down", "tick");
            assertEquals(1, count(out, SHOT_SOUND), out);
            out = g.run("tick 9");
            assertEquals(0, count(out, SHOT_SOUND), out);
            out = g.run("tick");
            assertEquals(1, count(out, SHOT_SOUND), out);
            assertEquals(100 - 2 * gun.cost, mana(g.held()));
            // No shot either while the right button charges the same gun.
            out = g.run("attack up", "tick 15", "use", "attack down", "tick 20");
            assertFalse(out.contains(SHOT_SOUND) || out.contains(EMPTY_SOUND), out);
            // With the right button charging, no shot is fired, so the only changes are the two
            // regen steps.
            assertEquals(100 - 2 * gun.cost + 2, mana(g.held())); // regen steps at game time 20 and 40
        }
    }
}
