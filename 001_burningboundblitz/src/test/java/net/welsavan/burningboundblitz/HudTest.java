package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.fonts.DamageNumber;
import net.welsavan.burningboundblitz.util.damage.fonts.DamageNumberManager;
import org.junit.jupiter.api.Test;

/** Damage numbers (J16) and the weapons HUD (J17), with the rules they rest on. */
class HudTest {
    private static final String GUI = "burningboundblitz:textures/gui/";
    /**
     * Digit rows are drawn from the particle textures, not the GUI ones.
     */
    private static final String DIGITS = "blit burningboundblitz:textures/particle/";

    /** A fresh world, run 30 ticks so that numbers left by earlier tests have faded out. */
    private static TestGame fresh() {
        TestGame g = new TestGame();
        g.run("tick 30");
        // ACTIVE is static and shared by every game, so a leftover number would break the counts
        // below.
        assertTrue(DamageNumberManager.ACTIVE.isEmpty());
        return g;
    }

    private static List<String> frame(TestGame g, String prefix) {
        return g.run("frame").lines().filter(l -> l.startsWith(prefix)).toList();
    }

    /** The HUD's own lines of a frame: its textures, items and text. */
    private static List<String> hud(TestGame g) {
        return g.run("frame").lines()
                .filter(l -> l.contains(GUI) || l.startsWith("renderItem") || l.startsWith("drawString")).toList();
    }

    private static DamageNumber number(String text) {
        // Throws if no number has that text, which fails the test.
        return DamageNumberManager.ACTIVE.stream().filter(n -> n.text.equals(text)).findFirst().orElseThrow();
    }

    /** The u, v and x of a recorded digit row (blit TEXTURE X Y U V ...). */
    private static int field(String blit, int index) {
        // Fields split on spaces: index 2 is x, 4 is u and 5 is v.
        return Integer.parseInt(blit.split(" ")[index]);
    }

    @Test
    void j16DamageNumbers() {
        TestGame g = fresh();
        int shot = g.spawn("minecraft:zombie 0 0 5 100");
        int punched = g.spawn("minecraft:zombie 1 0 3 100");
        // The mod's damage (a Manaburst shot, 6 light magic) and a vanilla one (a bare-handed hit, 1).
        g.run("give burningboundblitz:manaburst_pistol", "attack down", "tick 3", "attack up", "select 5",
                "hit " + punched);
        // One number for each damage event, not one for each mob or each tick.
        assertEquals(2, DamageNumberManager.ACTIVE.size());
        DamageNumber light = number("6");
        assertEquals(DamageStyle.MAGICAL, light.style);
        assertEquals(ElementType.LIGHT.colorTop, light.topColor);
        assertEquals(ElementType.LIGHT.colorBottom, light.bottomColor);
        assertTrue(light.shaded);
        // At the mob's top (90% of its height), within its footprint.
        LivingEntity mob = g.living(shot);
        assertEquals(mob.getBbHeight() * 0.9, light.worldPos.y, 1e-6);
        // Tolerance of half the width: x lies within the mob's footprint.
        assertEquals(0, light.worldPos.x, mob.getBbWidth() / 2);
        assertEquals(5, light.worldPos.z, mob.getBbWidth() / 2);
        DamageNumber plain = number("1");
        assertEquals(DamageStyle.PHYSICAL, plain.style);
        assertEquals(0xFFFFFF, plain.topColor); // player_attack: white to grey
        assertEquals(0xA9A9A9, plain.bottomColor);
        assertFalse(plain.shaded);

        // Drawn from the style's digit sheet, one pixel row at a time: 12 rows of digit 6 and of digit 1.
        List<String> digits = frame(g, DIGITS);
        List<String> six = digits.stream().filter(l -> l.contains("/magic_shaded.png")).toList();
        List<String> one = digits.stream().filter(l -> l.contains("/phys_flat.png")).toList();
        assertEquals(12, six.size());
        assertEquals(12, one.size());
        for (int row = 0; row < 12; row++) {
            // u = digit x 8, so digit 6 starts at 48 and digit 1 at 8. Each blit is one pixel row,
            // so v equals the row.
            assertEquals(6 * 8, field(six.get(row), 4));
            assertEquals(8, field(one.get(row), 4));
            assertEquals(row, field(one.get(row), 5));
        }

        // Gone after 30 ticks.
        g.run("tick 30");
        assertTrue(frame(g, DIGITS).isEmpty());
        assertFalse(DamageNumberManager.ACTIVE.contains(light) || DamageNumberManager.ACTIVE.contains(plain));
    }

    @Test
    void j17Hud() {
        TestGame g = new TestGame();
        g.run("give burningboundblitz:emberfang_cleaver[burningboundblitz:heat=40] 0",
                "give burningboundblitz:manaburst_pistol[burningboundblitz:mana=50] 1",
                "give burningboundblitz:hexflare_revolver[burningboundblitz:rage=10000] 2");
        // Rows from the bottom up (bar at 240 - 10 - 4, then 20 higher each); the full revolver has the
        // filled bar and the fire frame; Emberfang's heat and the guns' mana bars beside their rows.
        assertEquals(List.of(
                "blit " + GUI + "hud_rage_bar.png 30 226 0 0 53 12 107 12",
                "renderItem burningboundblitz:emberfang_cleaver 10 224",
                "blit " + GUI + "frame.png 10 224 16 16 0 0 24 23 24 23",
                "drawString \"🔥 40\" 91 226 #FFAA00",
                "blit " + GUI + "hud_rage_bar.png 30 206 0 0 53 12 107 12",
                "renderItem burningboundblitz:manaburst_pistol 10 204",
                "blit " + GUI + "frame.png 10 204 16 16 0 0 24 23 24 23",
                "blit " + GUI + "mana_bar.png 30 200 0 0 37 6 74 6",
                "blit " + GUI + "mana_bar.png 31 200 38 0 18 6 74 6",
                "blit " + GUI + "hud_rage_bar.png 30 186 0 0 53 12 107 12",
                "blit " + GUI + "hud_rage_bar.png 30 186 54 0 53 12 107 12",
                "renderItem burningboundblitz:hexflare_revolver 10 184",
                "blit " + GUI + "rage_frame.png 10 184 16 16 0 0 24 23 24 23",
                "blit " + GUI + "mana_bar.png 30 180 0 0 37 6 74 6",
                "blit " + GUI + "mana_bar.png 31 180 38 0 37 6 74 6"), hud(g));

        // Nothing with the GUI hidden, nor while a screen (the revolver's ultimate cutscene) is open.
        g.run("gui hide");
        // With the GUI hidden, no HUD line is drawn at all.
        assertTrue(hud(g).isEmpty());
        String out = g.run("gui show", "select 2", "key r", "tick");
        assertTrue(out.contains("[screen] UltimateScreen"), out);
        // Only the bars are checked while the screen is open.
        assertTrue(hud(g).stream().noneMatch(l -> l.contains("hud_rage_bar") || l.contains("mana_bar")));
    }

    @Test
    void hudRowsSkipEmptySlotsAndStopAtSlot3() {
        TestGame g = new TestGame();
        // Slot 0 empty: the revolver in slot 1 takes the bottom row, the pistol in slot 2 the next; slot 3 is not drawn.
        g.run("give burningboundblitz:hexflare_revolver 1", "give burningboundblitz:manaburst_pistol 2",
                "give burningboundblitz:comet_bow 3");
        assertEquals(List.of(
                "blit " + GUI + "hud_rage_bar.png 30 226 0 0 53 12 107 12",
                "renderItem burningboundblitz:hexflare_revolver 10 224",
                "blit " + GUI + "frame.png 10 224 16 16 0 0 24 23 24 23",
                "blit " + GUI + "mana_bar.png 30 220 0 0 37 6 74 6",
                "blit " + GUI + "mana_bar.png 31 220 38 0 37 6 74 6",
                "blit " + GUI + "hud_rage_bar.png 30 206 0 0 53 12 107 12",
                "renderItem burningboundblitz:manaburst_pistol 10 204",
                "blit " + GUI + "frame.png 10 204 16 16 0 0 24 23 24 23",
                "blit " + GUI + "mana_bar.png 30 200 0 0 37 6 74 6",
                "blit " + GUI + "mana_bar.png 31 200 38 0 37 6 74 6"), hud(g));
    }

    @Test
    void rageFillAndFireFrame() {
        TestGame g = new TestGame();
        // {item, rage, fill}: rage / max x 53, truncated, at most 53; the fire frame from rage = max.
        Object[][] cases = {{"manaburst_pistol", 0, 0}, {"manaburst_pistol", 2500, 13}, {"manaburst_pistol", 9999, 52},
                {"manaburst_pistol", 10000, 53}, {"manaburst_pistol", 12000, 53}, {"riftpiercer_longbow", 2500, 26},
                {"riftpiercer_longbow", 5000, 53}};
        for (Object[] c : cases) {
            int rage = (int) c[1];
            int fill = (int) c[2];
            g.run("give burningboundblitz:" + c[0] + "[burningboundblitz:rage=" + rage + "] 0");
            List<String> hud = hud(g);
            String where = c[0] + " at " + rage + ": " + hud;
            List<String> fills = hud.stream().filter(l -> l.startsWith("blit " + GUI + "hud_rage_bar.png 30 226 54 0 ")).toList();
            // A zero fill draws no fill blit at all, not a 0-wide one.
            assertEquals(fill == 0 ? List.of() : List.of("blit " + GUI + "hud_rage_bar.png 30 226 54 0 " + fill + " 12 107 12"),
                    fills, where);
            boolean full = rage >= (c[0].equals("manaburst_pistol") ? 10000 : 5000);
            assertTrue(hud.contains("blit " + GUI + (full ? "rage_frame" : "frame") + ".png 10 224 16 16 0 0 24 23 24 23"), where);
        }
    }

    @Test
    void damageNumbersOnlyOverMobsForNearbyPlayersWhenOn() {
        TestGame g = fresh();
        int id = g.spawn("minecraft:zombie 0 0 3 100");
        LivingEntity mob = g.living(id);
        try {
            g.run("config showDamageNumbers false", "hit " + id);
            // A bare-handed hit costs 1.
            assertEquals(99, mob.getHealth(), 0);
            assertTrue(DamageNumberManager.ACTIVE.isEmpty());
        } finally {
            // The config is shared by later tests, so it is turned back on even if an assertion
            // fails.
            g.run("config showDamageNumbers true");
        }
        // Damage no player caused.
        g.run("tick 20");
        assertTrue(mob.hurt(g.game.level.damageSources().magic(), 2));
        assertTrue(DamageNumberManager.ACTIVE.isEmpty());
        // A player hit by a player gets none over them.
        ServerPlayer other = new ServerPlayer(g.game.server, g.game.level, UUID.randomUUID(), "Other");
        other.setPos(0, 0, 2);
        g.game.level.addFreshEntity(other);
        g.run("hit " + other.getId());
        assertEquals(other.getMaxHealth() - 1, other.getHealth(), 0);
        assertTrue(DamageNumberManager.ACTIVE.isEmpty());
        other.discard();
        // Only players under 64 blocks from the mob get it.
        g.run("tick 20", "tp 0 0 67", "hit " + id);
        // 100 - 1 - 2 - 1: both punches and the magic damage landed, but without numbers.
        assertEquals(96, mob.getHealth(), 0);
        assertTrue(DamageNumberManager.ACTIVE.isEmpty());
        g.run("tick 20", "tp 0 0 66.9", "hit " + id);
        assertEquals(List.of("1"), DamageNumberManager.ACTIVE.stream().map(n -> n.text).toList());
    }

    @Test
    void numberRoundedUpAndFadingOver30Ticks() {
        TestGame g = fresh();
        LivingEntity mob = g.living(g.spawn("minecraft:zombie 0 0 3 100"));
        // 12.2 is shown as 13; fractions round up.
        mob.hurt(g.game.level.damageSources().playerAttack(g.game.player), 12.2f);
        DamageNumber number = number("13");
        // Digit by digit: 1 then 3, 8 px wide and 1 apart; each row tinted with the fade as alpha.
        List<String> frame = g.run("frame").lines().filter(l -> l.startsWith("setColor") || l.startsWith(DIGITS)).toList();
        List<String> rows = frame.stream().filter(l -> l.startsWith(DIGITS)).toList();
        // Two digits of 12 rows each.
        assertEquals(24, rows.size());
        assertEquals(8, field(rows.get(0), 4));
        // u 24 is digit 3 (3 x 8).
        assertEquals(24, field(rows.get(12), 4));
        // The second digit starts 9 to the right: 8 px wide plus a 1 px gap.
        assertEquals(field(rows.get(0), 2) + 9, field(rows.get(12), 2));
        assertTrue(frame.get(0).endsWith(" 1.00"), frame.get(0));
        // Fading: alpha 1 - age / 30, gone at 30.
        g.run("tick 15");
        assertTrue(frame(g, "setColor").get(0).endsWith(" 0.50"));
        g.run("tick 14");
        // At age 29 alpha is 1 - 29/30, about 0.03, and the digit is still drawn. It is gone at
        // 30.
        assertTrue(frame(g, "setColor").get(0).endsWith(" 0.03"));
        assertEquals(24, frame(g, DIGITS).size());
        g.run("tick");
        assertFalse(DamageNumberManager.ACTIVE.contains(number));
        assertTrue(frame(g, DIGITS).isEmpty());
        // A whole amount stays as it is.
        mob.hurt(g.game.level.damageSources().playerAttack(g.game.player), 6f);
        assertEquals(List.of("6"), DamageNumberManager.ACTIVE.stream().map(n -> n.text).toList());
    }
}
