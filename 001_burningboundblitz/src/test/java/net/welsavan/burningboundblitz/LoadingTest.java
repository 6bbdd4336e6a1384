/*
 * Checks that the mod registers and presents what it should: counts and names in the test game's
 * "items" report, the creative tab's order, tooltip rage bars with heat and rarity, per-element
 * death messages, and the ultimate multipliers of some vanilla mobs. Each test builds its own
 * TestGame and reads either its text output or the live registries and level. Rage bar cases are
 * expanded over all eight weapons and each weapon's own maximum rage, so every band boundary is
 * tested at its edge and one point past it.
 */
package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DeathMessageType;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.util.UltimateMultipliers;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.ElementType;
import net.welsavan.burningboundblitz.util.damage.ElementalDamage;

class LoadingTest {
    private static final String MOD = "burningboundblitz:";
    /**
     * The eight weapon ids whose rage bars rageBarBandsAndCells checks; each must resolve to an
     * item that is an AnimatedItem.
     */
    private static final List<String> WEAPONS = List.of("pyreclash_sovereign", "emberfang_cleaver", "cinderguard_breaker",
            "abyssal_eclipse", "comet_bow", "riftpiercer_longbow", "manaburst_pistol", "hexflare_revolver");
    /**
     * Pairs each of the eight element types with the EnumParams getter of its death message type,
     * for the identity check against the registered damage types.
     */
    private static final Map<ElementType, Supplier<DeathMessageType>> DEATHS = Map.of(
            ElementType.FIRE, EnumParams::getFireDeathMessageType, ElementType.ICE, EnumParams::getIceDeathMessageType,
            ElementType.LIGHTNING, EnumParams::getLightningDeathMessageType, ElementType.WIND, EnumParams::getWindDeathMessageType,
            ElementType.LIGHT, EnumParams::getLightDeathMessageType, ElementType.DARK, EnumParams::getDarkDeathMessageType,
            ElementType.DENDRO, EnumParams::getDendroDeathMessageType, ElementType.FORCE, EnumParams::getForceDeathMessageType);

    /** J1: the game starts with the mod and all it registers is in place. */
    @Test
    void loadingPutsEverythingInPlace() {
        TestGame t = new TestGame();
        String out = t.run("items");
        // Each fragment only needs to appear somewhere in the report, so the bracketed counts and
        // listed names are checked as substrings, with order mattering only inside a fragment.
        for (String part : List.of("items (31)", "entity types (10)", "particle types (6)", "data components (6)",
                "creative tabs (1): burningboundblitz:burningboundblitz", "payloads (10)",
                "key mappings (1): key.burningboundblitz.ultimate=key.keyboard.r", "configs: [showDamageNumbers=",
                "BURNINGBOUNDBLITZ_LEGENDARY", "entity attributes: [burningboundblitz:ultimate_entity]",
                "entity renderers: [burningboundblitz:comet=CometRenderer, burningboundblitz:mark_arrow=MarkArrowRenderer, "
                        + "burningboundblitz:ultimate_entity=UltimateEntityRenderer, burningboundblitz:large_rift_projectile=EmptyRenderer, "
                        + "burningboundblitz:long_bow_projectile=EmptyRenderer, burningboundblitz:small_rift_projectile=EmptyRenderer, "
                        + "burningboundblitz:mana_blast_projectile=EmptyRenderer, burningboundblitz:mana_burst_projectile=EmptyRenderer, "
                        + "burningboundblitz:hex_burst_projectile=EmptyRenderer, burningboundblitz:hex_lmb_projectile=EmptyRenderer]",
                "particle providers: [burningboundblitz:comet, burningboundblitz:mark, burningboundblitz:rift, "
                        + "burningboundblitz:mana_blast, burningboundblitz:mana_sparks, burningboundblitz:hex]"))
            assertTrue(out.contains(part), part);
        // A config built on a fresh builder reports its default, so this checks that the default
        // is true rather than any saved value.
        assertTrue(new Config.Client(new ModConfigSpec.Builder()).showDamageNumbers.get());
        var damageTypes = t.game.level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
        // assertSame demands the very DeathMessageType constant, not merely an equal one; key
        // builds ids of the form burningboundblitz:<element>.
        DEATHS.forEach((element, death) -> assertSame(death.get(), damageTypes.getOrThrow(key(element)).value().deathMessageType()));
        assertTrue(t.run("spawn burningboundblitz:ultimate_entity 0 0 3").startsWith("spawned"));
        // Expected multipliers in order: wither 5, ender dragon 4, warden 6, and 1 for a zombie.
        assertEquals(List.of(5f, 4f, 6f, 1f), List.of(multiplier(t, "wither"), multiplier(t, "ender_dragon"),
                multiplier(t, "warden"), multiplier(t, "zombie")));
    }

    /** J2: the creative tab lists its title and the 31 items in ModCreativeModTabs' order. */
    @Test
    void creativeTabListsItsItemsInOrder() {
        String out = new TestGame().run("creative");
        // Joining with a newline, two spaces and the mod prefix puts each item on its own indented
        // line. The first item gets its prefix in the expected string below, which also ends with
        // a newline.
        String items = String.join("\n  " + MOD, "iron_rod", "blank_essence", "formsteel", "essence_upgrade", "fire_essence",
                "explosion_essence", "heat_essence", "claymore_blank", "fire_claymore", "explosion_claymore", "heat_claymore",
                "pyreclash_sovereign", "emberfang_cleaver", "cinderguard_breaker", "night_essence", "star_essence",
                "sky_essence", "bow_blank", "night_bow", "star_bow", "sky_bow", "abyssal_eclipse", "comet_bow",
                "riftpiercer_longbow", "mana_essence", "hex_essence", "pistol_blank", "mana_pistol", "hex_pistol",
                "manaburst_pistol", "hexflare_revolver");
        assertEquals("tab burningboundblitz:burningboundblitz \"creativetab.burningboundblitz\"\n  " + MOD + items + "\n", out);
    }

    /** J3: rage bar, Emberfang's heat and the legendary rarity in the tooltips. */
    @Test
    void tooltipsShowRageHeatAndRarity() {
        String out = new TestGame().run("give burningboundblitz:emberfang_cleaver[burningboundblitz:rage=4000,burningboundblitz:heat=70]",
                "tooltip", "give burningboundblitz:pyreclash_sovereign", "tooltip", "give burningboundblitz:abyssal_eclipse", "tooltip");
        // Emberfang shows EPIC rarity in #FF55FF with four filled cells in #AAAAAA and its heat
        // line in #AA0000; the other two weapons show the mod's legendary rarity and an empty
        // white bar.
        assertTrue(out.contains("item.burningboundblitz.emberfang_cleaver [EPIC #FF55FF]\n  ████░░░░░░ #AAAAAA\n  Heat: 70/100 #AA0000\n"), out);
        assertTrue(out.contains("item.burningboundblitz.pyreclash_sovereign [BURNINGBOUNDBLITZ_LEGENDARY #FF9F00]\n  ░░░░░░░░░░ #FFFFFF"), out);
        assertTrue(out.contains("item.burningboundblitz.abyssal_eclipse [BURNINGBOUNDBLITZ_LEGENDARY #FF9F00]\n  ░░░░░░░░░░ #FFFFFF"), out);
    }

    /** Rule: every weapon's rage bar takes its colour band (upper bounds inclusive) and truncated tenths. */
    @Test
    void rageBarBandsAndCells() {
        TestGame t = new TestGame();
        // rage as ten-thousandths of the maximum, plus one rage point; the colour; the filled cells
        Object[][] rows = {{0, 0, "FFFFFF", 0}, {3000, 0, "FFFFFF", 3}, {3000, 1, "AAAAAA", 3}, {5000, 0, "AAAAAA", 5},
                {5000, 1, "55FF55", 5}, {7000, 0, "55FF55", 7}, {7000, 1, "FFFF55", 7}, {8000, 0, "FFFF55", 8},
                {8000, 1, "FFAA00", 8}, {9900, 0, "FFAA00", 9}, {9900, 1, "FF5555", 9}, {10000, 0, "FF5555", 10}};
        for (String weapon : WEAPONS) {
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(MOD + weapon));
            int max = ((AnimatedItem) item).getUltimateData().getMaxRage();
            for (Object[] row : rows) {
                // Multiplying before dividing keeps the fraction exact. For a weapon with max
                // 5000, row {7000, 1} gives 5000 x 7000 / 10000 + 1 = 3501, which must draw seven
                // cells in FFFF55, since 7000 itself still belongs to the green band.
                int rage = max * (int) row[0] / 10000 + (int) row[1];
                // Filled cells first, then empty ones, ten in all.
                String bar = "█".repeat((int) row[3]) + "░".repeat(10 - (int) row[3]);
                String out = t.run("give " + MOD + weapon + "[burningboundblitz:rage=" + rage + "]", "tooltip");
                // A newline on both sides makes this match the whole bar line, not just a prefix
                // of it.
                assertTrue(out.contains("\n  " + bar + " #" + row[2] + "\n"), weapon + " rage " + rage + ": " + out);
            }
        }
    }

    /** Rule: a mob killed by an element's damage dies with that element's death message, whatever the locale. */
    @Test
    void elementDeathMessages() {
        TestGame t = new TestGame();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try {
            ElementalDamage.create(t.game.level, t.game.player, DamageStyle.MAGICAL, ElementType.LIGHT);
        } finally {
            Locale.setDefault(locale);
        }
        for (ElementType element : ElementType.values()) {
            // Each element gets a fresh zombie spawned with 1 as its last argument; the 5-point
            // hit below has to kill it for a death line to print.
            int id = t.spawn("minecraft:zombie 0 0 3 1");
            PrintStream old = System.out;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Standard output is captured in an autoflushing buffer so the printed death line can
            // be searched, and it is restored in the finally even if hurt throws.
            System.setOut(new PrintStream(buf, true));
            try {
                t.living(id).hurt(ElementalDamage.create(t.game.level, t.game.player, DamageStyle.MAGICAL, element), 5);
            } finally {
                System.setOut(old);
            }
            // The expected key uses the enum name lowercased, e.g.
            // death.attack.burningboundblitz.light for LIGHT.
            assertTrue(buf.toString().contains("[death] death.attack.burningboundblitz." + element.name().toLowerCase()), buf.toString());
        }
    }

    private static ResourceKey<net.minecraft.world.damagesource.DamageType> key(ElementType element) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(MOD + element.name().toLowerCase()));
    }

    /**
     * Each call spawns a new mob of the given vanilla type five blocks out and reads its ultimate
     * multiplier.
     */
    private static float multiplier(TestGame t, String type) {
        return UltimateMultipliers.getMultiplier(t.living(t.spawn("minecraft:" + type + " 0 0 5")));
    }
}
