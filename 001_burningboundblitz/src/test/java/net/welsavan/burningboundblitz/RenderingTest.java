/*
 * Drives a scripted TestGame with commands such as give, tick, frame and particles, and checks the
 * text the game prints back. The drawing tests match GeckoLib draw lines against a shared pattern
 * that splits out model, texture, animation and controller. Every mod resource named in those
 * lines is then loaded from the classpath, and each controller name must appear in its animation
 * file. The particle tests also work on the client level directly: they add particles there and
 * read their positions and liveness. The frame helper ticks, renders and asserts in one call, so
 * its call order follows the order of in-game events.
 */
package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;
import net.welsavan.burningboundblitz.particles.CometParticle;
import net.welsavan.burningboundblitz.particles.HexParticle;
import net.welsavan.burningboundblitz.particles.ManaBlastParticle;
import net.welsavan.burningboundblitz.particles.ManaSparksParticle;
import net.welsavan.burningboundblitz.particles.MarkParticle;
import net.welsavan.burningboundblitz.particles.ModParticles;
import net.welsavan.burningboundblitz.particles.RiftParticle;

class RenderingTest {
    private static final String MOD = "burningboundblitz:";
    /**
     * Group 1 is the model, 2 the texture, 3 the animation and 4 the controller; each is a run of
     * non-space characters.
     */
    private static final Pattern GEO = Pattern.compile("geo model=(\\S+) texture=(\\S+) animation=(\\S+) controller=(\\S+)");

    /** J18: weapons in the HUD and the mod's entities are drawn with their GeckoLib model, texture and animation. */
    @Test
    void weaponsAndEntitiesDrawnWithTheirModels() {
        TestGame t = new TestGame();
        List<String> weapons = List.of("pyreclash_sovereign", "emberfang_cleaver", "cinderguard_breaker", "abyssal_eclipse",
                "comet_bow", "riftpiercer_longbow", "manaburst_pistol", "hexflare_revolver");
        StringBuilder all = new StringBuilder();
        // Slots cycle 0, 1, 2 through i % 3, and a frame is rendered at i = 2, 5 and 7. Each
        // weapon is therefore drawn before a later weapon is given to the same slot number, and
        // eight weapons take three frames.
        for (int i = 0; i < weapons.size(); i++) {
            t.run("give " + MOD + weapons.get(i) + " " + i % 3);
            if (i % 3 == 2 || i == weapons.size() - 1) all.append(t.run("frame"));
        }
        // The check runs on the joined output of all frames, so a weapon only has to appear in one
        // of them; the controller is left out because it varies.
        for (String w : weapons)
            assertTrue(all.toString().contains("geo model=burningboundblitz:geo/" + w + ".geo.json texture=burningboundblitz:textures/item/"
                    + w + "_texture.png animation=burningboundblitz:animations/" + w + ".animation.json"), w);

        // Joined with a state suffix, this gives the expected controller, e.g. "
        // controller=animation.comet_bow.pulling_0".
        String bow = " controller=animation.comet_bow.";
        t.run("give burningboundblitz:comet_bow 0", "select 0", "look 0 -60", "use");
        // Ticks add up across calls: frames at 5, 15 and 25 ticks of drawing must show pulling_0,
        // pulling_1 and pulling_3.
        all.append(frame(t, 5, bow + "pulling_0")).append(frame(t, 10, bow + "pulling_1")).append(frame(t, 10, bow + "pulling_3"));
        t.run("release");
        // One tick after release, the arrow is drawn with its own renderer and model, and the bow
        // must already be back at its idle controller.
        String released = frame(t, 1, "MarkArrowRenderer\ngeo model=burningboundblitz:geo/comet_arrow.geo.json "
                + "texture=burningboundblitz:textures/entity/mark_arrow_texture.png animation=burningboundblitz:animations/comet_arrow.animation.json");
        assertTrue(released.contains(bow + "idle"), released);
        all.append(released);
        t.run("attack down");
        all.append(frame(t, 20, "CometRenderer\ngeo model=burningboundblitz:geo/comet.geo.json "
                + "texture=burningboundblitz:textures/entity/comet_texture.png animation=burningboundblitz:animations/comet.animation.json"));

        t.run("attack up", "give burningboundblitz:manaburst_pistol 0", "attack down");
        String shot = frame(t, 1, "controller=animation.manaburst_pistol.shoot");
        // The negative lookahead requires that the line after the projectile's renderer line is
        // not a geo line, so the mana blast projectile is drawn with no model.
        assertTrue(Pattern.compile("mana_blast_projectile #\\d+ EmptyRenderer\n(?!geo)").matcher(shot).find(), shot);
        // The second frame is rendered without a tick in between and must already draw the idle
        // controller.
        all.append(shot).append(frame(t, 0, "controller=animation.manaburst_pistol.idle"));

        // Rage 10000 lets the r key start the ultimate. Its texture has the minecraft namespace,
        // so the asset check below skips it.
        t.run("attack up", "give burningboundblitz:hexflare_revolver[burningboundblitz:rage=10000] 0", "key r");
        all.append(frame(t, 1, "UltimateEntityRenderer\ngeo model=burningboundblitz:geo/ultimate_normal.geo.json "
                + "texture=minecraft:textures/entity/player/wide/steve.png "
                + "animation=burningboundblitz:animations/ultimate_hexflare_revolver.animation.json controller=animation.ultimate"));

        // every drawn resource of the mod exists, and each chosen animation is in its animation file
        Matcher m = GEO.matcher(all);
        while (m.find()) {
            // Only ids in the mod's namespace are looked up; a missing resource makes asset return
            // null and fails here.
            for (int g = 1; g <= 3; g++) if (m.group(g).startsWith(MOD)) assertNotNull(asset(m.group(g)), m.group(g));
            // A controller of "none" is skipped; any other must appear wrapped in double quotes
            // inside the animation file's text.
            if (!m.group(4).equals("none")) assertTrue(new String(read(m.group(3))).contains("\"" + m.group(4) + "\""), m.group());
        }
    }

    /** J18: a shot's animation plays on the gun that fired (slot 1), not on the same gun in slot 0, drawn first. */
    @Test
    void shotAnimationPlaysOnTheStackThatFired() {
        for (String gun : List.of("manaburst_pistol", "hexflare_revolver")) {
            TestGame t = new TestGame();
            // The same gun sits in slots 0 and 1, and only slot 1 is selected and fired.
            t.run("give " + MOD + gun + " 0", "give " + MOD + gun + " 1", "select 1", "attack down", "tick");
            // Each geo line becomes true when its controller ends in .shoot, and the list must
            // have exactly one entry per drawn gun.
            List<Boolean> shooting = GEO.matcher(t.run("frame")).results().map(r -> r.group(4).endsWith(".shoot")).toList();
            assertEquals(List.of(false, true), shooting, gun);
        }
    }

    /**
     * J19: the shots' client copies trail mana blast (the revolver's hex) and rift particles, which go with the shot and
     * their lifetime; the other mod particles come from their providers, tick, and are gone once their lifetime is over.
     */
    @Test
    void particlesComeFromTheirProvidersAndExpire() {
        TestGame t = new TestGame();
        ClientLevel level = t.game.mc.level;
        t.run("give burningboundblitz:manaburst_pistol 0", "give burningboundblitz:hexflare_revolver 1", "look 0 0", "attack down", "tick 3");
        assertEquals("burningboundblitz:mana_blast 2\n", t.run("particles"));
        // No other particle type is present at this point, so the printed count covers every
        // client particle.
        assertTrue(level.particles().stream().allMatch(p -> p instanceof ManaBlastParticle));
        t.run("select 1", "tick 3", "attack up");
        // mana_blast rises from 2 to 5 because the revolver's shot trails mana blast as well as
        // hex, while the pistol's particles are still alive.
        assertEquals("burningboundblitz:hex 2\nburningboundblitz:mana_blast 5\n", t.run("particles"), "the revolver's shot trails hex");
        t.run("tick 120");
        assertEquals("", t.run("particles"), "no trail once the shots are gone");
        t.run("give burningboundblitz:riftpiercer_longbow 2", "select 2", "use", "tick 25", "release", "tick 3");
        assertEquals("burningboundblitz:rift 3\n", t.run("particles"));
        assertTrue(level.particles().get(0) instanceof RiftParticle);
        // This lets the rift particles expire, so the counts below hold only the four particles
        // added next.
        t.run("tick 210");

        Map<SimpleParticleType, Class<?>> made = Map.of(ModParticles.COMET.get(), CometParticle.class,
                ModParticles.MARK.get(), MarkParticle.class, ModParticles.MANA_SPARKS.get(), ManaSparksParticle.class,
                ModParticles.HEX.get(), HexParticle.class);
        // Map.of has no fixed iteration order, so each check reads the last particle straight
        // after its own addParticle instead of a fixed index.
        made.forEach((type, cls) -> {
            level.addParticle(type, 0, 10, 0, 0, 0.1, 0);
            assertEquals(cls, level.particles().get(level.particles().size() - 1).getClass());
        });
        // The comet is kept by reference so its position can be read after it has moved.
        Particle comet = level.particles().stream().filter(p -> p instanceof CometParticle).findFirst().orElseThrow();
        String all = "burningboundblitz:comet 1\nburningboundblitz:hex 1\nburningboundblitz:mana_sparks 1\nburningboundblitz:mark 1\n";
        assertEquals(all, t.run("particles"));
        t.run("tick 10");
        assertEquals(all, t.run("particles"));
        assertTrue(comet.getPos().y > 10.5, "the comet particle moves with its speed");
        t.run("tick");
        // At 11 ticks hex and mana_sparks have expired while comet and mark remain; 10 ticks later
        // every one of them is gone.
        assertEquals("burningboundblitz:comet 1\nburningboundblitz:mark 1\n", t.run("particles"));
        t.run("tick 10");
        assertEquals("", t.run("particles"));
    }

    /** Rule: a rift particle's speed argument picks its state: a growing ring, a held arc, an ultimate fade or an attack. */
    @Test
    void riftParticleStates() {
        TestGame t = new TestGame();
        ClientLevel level = t.game.mc.level;
        SimpleParticleType rift = ModParticles.RIFT.get();
        level.addParticle(rift, 0, 30, 0, Math.PI / 2, 2.0, 0.1);   // ring: radius grows 0.1 a tick up to 2
        level.addParticle(rift, 5, 30, 5, Math.PI / 2, 2.0, 0);     // arc: stays where it was made
        level.addParticle(rift, 0, 30, 0, 0, 3.0, -2.0);            // ultimate: fades 0.05 a tick from 0.8
        level.addParticle(rift, 0, 30, 0, 0, 1.0, -1.0);            // attack in the air: lives 5 ticks
        level.addParticle(rift, 3, 0.5, 3, 0, 1.0, -1.0);           // attack on the ground: gone at once
        // The five particles are indexed in the order they were added: ring, arc, ultimate, air
        // attack, ground attack.
        List<Particle> p = level.particles();
        t.run("tick");
        assertFalse(p.get(4).isAlive());
        t.run("tick 4");
        // Five ticks at 0.1 a tick give radius 0.5, and angle π/2 puts it along +z, at (0, 30,
        // 0.5).
        assertVec(new Vec3(0, 30, 0.5), p.get(0).getPos());
        assertVec(new Vec3(5, 30, 5), p.get(1).getPos());
        assertTrue(p.get(3).isAlive());
        t.run("tick");
        // The air attack is still alive after 5 ticks and gone after the 6th.
        assertFalse(p.get(3).isAlive());
        t.run("tick 9");
        assertTrue(p.get(2).isAlive());
        t.run("tick");
        // Fading from 0.8 at 0.05 a tick takes 16 ticks, so the particle is alive at 15 and gone
        // at 16.
        assertFalse(p.get(2).isAlive());
        t.run("tick 14");
        // At 30 ticks, 0.1 × 30 = 3 would pass the cap, so the radius stays at 2, reached at tick
        // 20.
        assertVec(new Vec3(0, 30, 2.0), p.get(0).getPos());
        assertVec(new Vec3(5, 30, 5), p.get(1).getPos());
    }

    /** Runs N ticks, renders a frame, checks that it holds the expected drawing and returns it. */
    private static String frame(TestGame t, int ticks, String expected) {
        // A count of 0 skips ticking, so the frame shows the current state.
        if (ticks > 0) t.run("tick " + ticks);
        String out = t.run("frame");
        assertTrue(out.contains(expected), expected + " in\n" + out);
        return out;
    }

    private static void assertVec(Vec3 expected, Vec3 actual) {
        assertTrue(expected.distanceTo(actual) < 1e-9, expected + " but was " + actual);
    }

    private static InputStream asset(String id) {
        // The namespace prefix is stripped and the rest resolved under assets/burningboundblitz/;
        // the result is null when no such resource exists.
        return RenderingTest.class.getClassLoader().getResourceAsStream("assets/burningboundblitz/" + id.substring(MOD.length()));
    }

    private static byte[] read(String id) {
        // A null stream from a missing resource throws NullPointerException at readAllBytes. That
        // exception is caught and turned into an AssertionError naming the id.
        try (InputStream in = asset(id)) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(id, e);
        }
    }
}
