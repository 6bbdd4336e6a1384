package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.welsavan.burningboundblitz.item.custom.EmberfangCleaverItem;
import org.junit.jupiter.api.Test;

/** The Emberfang Cleaver: melee fire, the heat-limited charged attack, cooling, HUD and ultimate (J7). */
class EmberfangTest {
    private static final String EMBERFANG = "burningboundblitz:emberfang_cleaver";
    private final TestGame game = new TestGame();

    /**
     * Heat of the Emberfang in the given inventory slot. It fails if that slot holds another item.
     */
    private int heat(int slot) {
        ItemStack stack = game.game.player.getInventory().getItem(slot);
        return ((EmberfangCleaverItem) stack.getItem()).getHeat(stack);
    }

    private float lost(int id) {
        // Every mob here is spawned with 100 health, so this is the total damage taken.
        return 100 - game.living(id).getHealth();
    }

    @Test
    void j7EmberfangCleaver() {
        game.run("give " + EMBERFANG);
        // Melee: fire on about a third of 60 hits (a binomial count far outside 5..40 is out of reach).
        int burning = 0;
        for (int i = 0; i < 60; i++) {
            // Each hit gets a fresh zombie so an earlier fire doesn't count twice. At z = 30 the
            // zombie is out of reach of the 3- and 5-block attacks below.
            int id = game.spawn("minecraft:zombie 0 0 30 100");
            game.run("hit " + id);
            if (game.living(id).getRemainingFireTicks() > 0) burning++;
        }
        assertTrue(burning >= 5 && burning <= 40, "burning " + burning);

        // Right-click: heat +70; 5 + 2 x armor fire damage, at most 15, within 3 blocks; rage 5 + armor
        // each, beside the rage that the fire damage itself brings (damage x 3).
        int bare = game.spawn("minecraft:zombie 1 0 0 100 0");
        int armored = game.spawn("minecraft:zombie -2 0 0 100 10");
        int far = game.spawn("minecraft:zombie 0 0 5 100 0");
        ItemStack stack = game.held();
        int rage = ((EmberfangCleaverItem) stack.getItem()).getRage(stack);
        game.run("use");
        assertEquals(70, heat(0));
        assertEquals(5, lost(bare));
        assertEquals(15, lost(armored));
        assertEquals(0, lost(far));
        // 5 for the bare mob, 15 for the armored one, plus three times the 20 fire damage: 80 in
        // all.
        assertEquals(rage + (5 + 0) + (5 + 10) + (5 + 15) * 3, ((EmberfangCleaverItem) stack.getItem()).getRage(stack));

        // At heat 70 the attack is refused. Heat and health stay unchanged, with only a sound and
        // smoke as feedback.
        String refused = game.run("use");
        assertTrue(refused.contains("[sound] minecraft:block.fire.extinguish"), refused);
        assertTrue(game.run("particles").contains("minecraft:smoke"));
        assertEquals(70, heat(0));
        assertEquals(5, lost(bare));

        game.run("tick 60"); // game time 0 to 59: one cooling step, at 50
        assertEquals(60, heat(0));
        assertTrue(game.run("frame").contains("drawString \"🔥 60\""));

        // Ultimate (a 1 s cutscene): explosion, turned to the nearest mob, 10 x (1 - d^2/25) within 5.
        String out = game.run("give " + EMBERFANG + "[burningboundblitz:rage=10000]", "key r", "tick 21");
        assertTrue(out.contains("[sound] minecraft:entity.generic.explode"), out);
        assertTrue(game.game.player.getLookAngle().x > 0.99, "turned to the nearest mob");
        // Distance 1 gives 10 x 24/25 = 9.6. The armored mob at 2 gets 8.4, and the far one at 5
        // gets 1 - 25/25 = 0.
        assertEquals(5 + 10 * (1 - 1 / 25f), lost(bare), 1e-3);
        assertEquals(15 + 10 * (1 - 4 / 25f), lost(armored), 1e-3);
        assertEquals(0, lost(far));
    }

    @Test
    void heatAboveSixtyRefusesTheChargedAttack() {
        int mob = game.spawn("minecraft:zombie 1 0 0 100 0");
        game.run("give " + EMBERFANG + "[burningboundblitz:heat=60]");
        // Heat 60 is still allowed: 60 + 70 gives 100, so heat is capped rather than refused.
        assertFalse(game.run("use").contains("extinguish"));
        assertEquals(100, heat(0));
        assertEquals(5, lost(mob));

        game.run("tick 20", "give " + EMBERFANG + "[burningboundblitz:heat=61]");
        assertTrue(game.run("use").contains("[sound] minecraft:block.fire.extinguish"));
        assertEquals(61, heat(0));
        assertEquals(5, lost(mob));
    }

    @Test
    void coolingOnlyInSlotsZeroToTwoAndNotBelowZero() {
        // One 10-point step: 5 stops at 0, slot 2 goes from 50 to 40, and slot 3 does not cool.
        game.run("give " + EMBERFANG + "[burningboundblitz:heat=5] 0", "give " + EMBERFANG + "[burningboundblitz:heat=50] 2",
                "give " + EMBERFANG + "[burningboundblitz:heat=50] 3", "tick 60");
        assertEquals(0, heat(0));
        assertEquals(40, heat(2));
        assertEquals(50, heat(3));
    }
}
