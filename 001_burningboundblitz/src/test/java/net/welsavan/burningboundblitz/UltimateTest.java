/*
 * Drives the mod's rage and ultimate rules through TestGame console commands, then checks rage on
 * the items, printed sound and screen lines, and mob health. JUnit makes a new instance for each
 * test method by default, so each test gets its own TestGame. The helpers spawn mobs with a known
 * health, so that health lost stands for damage dealt. They read rage back through AnimatedItem
 * and count printed lines. The ultimate helper gives a full-rage weapon, presses the key and ticks
 * past the cutscene, and the tests then measure what the attack did to mobs placed at chosen
 * distances.
 */
package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.screen.UltimateScreen;
import net.welsavan.burningboundblitz.util.ModDataComponents;
import org.junit.jupiter.api.Test;

/** Rage, the ultimate key and the fire claymores' and Comet Bow's ultimates (J4, J5, J6, J8, J11). */
class UltimateTest {
    /**
     * Item component suffix setting rage to 10000. The cap test shows 10000 is where the weapons
     * it checks stop and become ready, so weapons given with it can use the key at once.
     */
    private static final String FULL = "[burningboundblitz:rage=10000]";
    private final TestGame game = new TestGame();
    private final Player player = game.game.player;

    /**
     * The cast throws ClassCastException if the slot holds an item that is not an AnimatedItem, so
     * call this only on slots holding the mod's weapons.
     */
    private int rage(int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        return ((AnimatedItem) stack.getItem()).getRage(stack);
    }

    /** Hits a fresh mob of the type and returns the damage it took, as the rage rule counts it. */
    private int hitNew(String type) {
        // The last number is the starting health, here 1000, so 1000 minus what is left is the
        // damage of the one hit, truncated to int to match the integer rage the assertions
        // multiply.
        int id = game.spawn(type + " 0 0 3 1000");
        game.run("hit " + id);
        return (int) (1000 - game.living(id).getHealth());
    }

    /**
     * Health lost by a mob spawned with 100 health, for example 20 when 80 remain.
     */
    private float lost(int id) {
        return 100 - game.living(id).getHealth();
    }

    /**
     * Counts literal occurrences: Pattern.quote keeps the brackets and dots from acting as regex,
     * and limit -1 keeps trailing empty pieces, so "a x a" split on "a" gives three pieces and a
     * count of 2.
     */
    private static int count(String out, String line) {
        return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
    }

    /**
     * Ultimate figures owned by this player, matched by UUID rather than by object.
     */
    private List<? extends Entity> figures() {
        return game.game.level.getEntities().stream()
                .filter(e -> e instanceof UltimateEntity u && player.getUUID().equals(u.getOwnerUUID())).toList();
    }

    /** Gives the full weapon into the selected slot, presses the key and plays the cutscene out. */
    private String ultimate(String item, int seconds) {
        // For 2 seconds this ticks 41 times after the key press, just past the point where j5 sees
        // the screen closed and the attack done.
        return game.run("give burningboundblitz:" + item + FULL, "key r", "tick " + (seconds * 20 + 1));
    }

    @Test
    void j4MeleeHitChargesHeldAndHotbarWeapons() {
        game.run("give burningboundblitz:emberfang_cleaver 0", "give burningboundblitz:comet_bow 1");
        int damage = hitNew("minecraft:zombie");
        assertTrue(damage > 0);
        // The held weapon gains three rage per damage point, and another hotbar weapon gains half
        // of that with integer division: 7 damage gives 21 and 10.
        assertEquals(damage * 3, rage(0));
        assertEquals(damage * 3 / 2, rage(1));
    }

    @Test
    void rageCapsAtMaxAndSoundsOnlyOnTheFillingStep() {
        // Rage one short of 10000, so a single hit fills all three weapons.
        game.run("give burningboundblitz:emberfang_cleaver[burningboundblitz:rage=9999] 0",
                "give burningboundblitz:pyreclash_sovereign[burningboundblitz:rage=9999] 1",
                "give burningboundblitz:comet_bow[burningboundblitz:rage=9999] 2");
        String filling = game.run("hit " + game.spawn("minecraft:zombie 0 0 2 100"));
        // One anvil sound per weapon on the filling step, so three in all; the next hit on full
        // weapons must play none.
        assertEquals(3, count(filling, "[sound] minecraft:block.anvil.land"));
        String full = game.run("hit " + game.spawn("minecraft:zombie 0 0 2 100"));
        assertEquals(0, count(full, "anvil"));
        for (int slot = 0; slot < 3; slot++) {
            assertEquals(10000, rage(slot));
            ItemStack stack = player.getInventory().getItem(slot);
            assertTrue(((AnimatedItem) stack.getItem()).isReady(stack));
        }
    }

    /** Rule: the server sounds the filling step itself, with no client beside it (a dedicated server). */
    @Test
    void rageFillSoundsFromTheServerWithoutAClient() {
        // With no client player or level, the hit runs as on a dedicated server, and the fill
        // sound must still print exactly once.
        game.game.mc.player = null;
        game.game.mc.level = null;
        for (String weapon : List.of("pyreclash_sovereign", "emberfang_cleaver", "abyssal_eclipse", "comet_bow",
                "riftpiercer_longbow", "manaburst_pistol", "hexflare_revolver")) {
            game.run("give burningboundblitz:" + weapon + " 1", "give burningboundblitz:cinderguard_breaker 0");
            ItemStack stack = player.getInventory().getItem(1);
            // Sets rage one below this weapon's own maximum from its ultimate data, so the half
            // charge of a non-held slot from one hit fills it, whatever each weapon's maximum is.
            stack.set(ModDataComponents.RAGE.get(), ((AnimatedItem) stack.getItem()).getUltimateData().getMaxRage() - 1);
            String out = game.run("hit " + game.spawn("minecraft:zombie 0 0 2 100"));
            assertEquals(1, count(out, "[sound] minecraft:block.anvil.land"), weapon + ": " + out);
        }
    }

    @Test
    void bossMultipliersAndHalfChargeForOtherSlotsZeroToTwo() {
        // "select 1" makes the emberfang cleaver the held weapon; slots 0 and 2 are other hotbar
        // weapons, and slot 3 lies outside the slots that get the half charge.
        game.run("give burningboundblitz:pyreclash_sovereign 0", "give burningboundblitz:emberfang_cleaver 1",
                "give burningboundblitz:comet_bow 2", "give burningboundblitz:cinderguard_breaker 3", "select 1");
        int damage = hitNew("minecraft:wither");
        // A wither multiplies rage by 5, computed in float and truncated: 7 damage gives 105 held
        // and 52 (from 52.5) in slots 0 and 2.
        assertEquals((int) (damage * 3 * 5f), rage(1));
        assertEquals((int) (damage * 3 * 5f / 2), rage(0));
        assertEquals((int) (damage * 3 * 5f / 2), rage(2));
        assertEquals(0, rage(3));
        String[] bosses = {"minecraft:ender_dragon", "minecraft:warden"};
        float[] multipliers = {4f, 6f};
        for (int i = 0; i < bosses.length; i++) {
            // A fresh cleaver before each boss, so the rage read belongs to that boss's hit alone;
            // the ender dragon counts 4 times and the warden 6.
            game.run("give burningboundblitz:emberfang_cleaver 1");
            int dealt = hitNew(bosses[i]);
            assertEquals((int) (dealt * 3 * multipliers[i]), rage(1), bosses[i]);
        }
    }

    @Test
    void j5UltimateKeyRunsTheCutsceneThenTheAttack() {
        int zombie = game.spawn("minecraft:zombie 0 0 2 100");
        game.run("give burningboundblitz:pyreclash_sovereign" + FULL);
        // One tick after the key: the wither sound, the ultimate screen, rage spent to 0, the
        // player invulnerable and one figure standing on the player.
        String start = game.run("key r", "tick");
        assertTrue(start.contains("[sound] minecraft:entity.wither.spawn"), start);
        assertTrue(start.contains("[screen] UltimateScreen"), start);
        assertEquals(0, rage(0));
        assertTrue(player.isInvulnerable());
        assertEquals(1, figures().size());
        Entity figure = figures().get(0);
        assertTrue(figure.position().distanceTo(player.position()) < 1e-6);
        assertFalse(game.run("frame").contains("hud_rage_bar"), "the cutscene hides the HUD");
        // With a non-weapon selected during the cutscene, the frame still blits the
        // pyreclash_sovereign background.
        game.run("give burningboundblitz:formsteel 1", "select 1");
        assertTrue(game.run("frame").contains("blit burningboundblitz:textures/gui/pyreclash_sovereign.png "),
                "a plain item in hand: the fallback background");
        game.run("select 0");

        game.run("tick 38"); // 39 of the type's 2 s x 20 ticks
        assertInstanceOf(UltimateScreen.class, game.game.mc.screen);
        // During the cutscene the zombie takes no damage.
        assertEquals(0, lost(zombie));
        assertTrue(player.isInvulnerable());

        // Ticks 40 and 41 end the cutscene: the screen closes, the attack hits, invulnerability
        // ends, the figure is removed and the HUD returns.
        String end = game.run("tick 2");
        assertTrue(end.contains("[screen] closed"), end);
        assertNull(game.game.mc.screen);
        assertTrue(lost(zombie) > 0, "the ultimate attack ran");
        assertFalse(player.isInvulnerable());
        assertTrue(figure.isRemoved());
        assertTrue(figures().isEmpty());
        assertTrue(game.run("frame").contains("hud_rage_bar"));
    }

    @Test
    void ultimateKeyRefusedWhenNotReadyOrAScreenIsOpen() {
        game.run("give burningboundblitz:pyreclash_sovereign[burningboundblitz:rage=9999]");
        // At 9999 rage the key does nothing: no screen, no rage spent, no figure.
        String notReady = game.run("key r", "tick");
        assertFalse(notReady.contains("[screen]"), notReady);
        assertEquals(9999, rage(0));
        assertTrue(figures().isEmpty());

        game.run("give burningboundblitz:pyreclash_sovereign" + FULL, "key r", "tick");
        assertInstanceOf(UltimateScreen.class, game.game.mc.screen);
        // A second press while the ultimate screen is open is refused: the newly given full weapon
        // keeps 10000 and there is still one figure.
        game.run("give burningboundblitz:pyreclash_sovereign" + FULL, "key r", "tick");
        assertEquals(10000, rage(0));
        assertEquals(1, figures().size());
    }

    @Test
    void j6PyreclashSovereignMeleeRageAndUltimate() {
        game.run("give burningboundblitz:pyreclash_sovereign");
        int damage = hitNew("minecraft:zombie");
        assertEquals(damage * 3, rage(0));

        int near = game.spawn("minecraft:zombie -2 0 0 100");
        int mid = game.spawn("minecraft:zombie 0 0 6 100");
        int beyond = game.spawn("minecraft:zombie 0 0 8.5 100");
        ultimate("pyreclash_sovereign", 2);
        // Damage falls off with squared distance over 64, so within a radius of 8: at 2 blocks it
        // is 20*(1-4/64)=18.75, at 6 it is 8.75, and at 8.5 there is none.
        assertEquals(20 * (1 - 4 / 64f), lost(near), 1e-3);
        assertEquals(20 * (1 - 36 / 64f), lost(mid), 1e-3);
        assertEquals(0, lost(beyond));
        // The near zombie stands on -X, so the player was turned toward it.
        assertTrue(player.getLookAngle().x < -0.99, "turned to the nearest mob");
    }

    @Test
    void j8CinderguardBreakerUltimateAddsTwiceTheArmor() {
        int armored = game.spawn("minecraft:zombie 0 0 3 100 10");
        int bare = game.spawn("minecraft:zombie 1 0 0 100 0");
        int beyond = game.spawn("minecraft:zombie 0 0 5.2 100 10");
        ultimate("cinderguard_breaker", 1);
        // Radius 5 here: the armored zombie at 3 loses 10*(1-9/25)=6.4 plus twice its armor of 10,
        // so 26.4. The bare one at 1 loses 9.6, and the one at 5.2 loses nothing.
        assertEquals(10 * (1 - 9 / 25f) + 2 * 10, lost(armored), 1e-3);
        assertEquals(10 * (1 - 1 / 25f), lost(bare), 1e-3);
        assertEquals(0, lost(beyond));
    }

    @Test
    void j11CometBowUltimateThreeWavesOfFiveComets() {
        String out = ultimate("comet_bow", 3);
        for (int wave = 1; wave <= 3; wave++) {
            // The count is cumulative, since earlier comets still exist, so wave n shows 5n
            // comets.
            long comets = game.game.level.getEntities().stream()
                    .filter(e -> e instanceof Comet c && c.getOwner() == player).count();
            assertEquals(5 * wave, comets, "wave " + wave);
            assertEquals(1, count(out, "[sound] minecraft:entity.firework_rocket.blast"), "wave " + wave);
            assertTrue(game.run("particles").contains("minecraft:firework"));
            // No firework sound in the next 29 ticks, then the next wave fires on the 30th tick.
            out = game.run("tick 29");
            assertEquals(0, count(out, "firework"), "30 ticks apart");
            out = game.run("tick");
        }
    }
}
