// Stand-in for Minecraft's ParticleEngine: keeps the providers registered per particle type (with sprite sets read from
// assets/<ns>/particles/<name>.json) and makes particles through them; a plain particle for a type without a provider.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private static final TextureAtlasSprite MISSING = new TextureAtlasSprite(ResourceLocation.fromNamespaceAndPath("minecraft", "missingno"));

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new TypeSprites(type)));
    }

    /** Stand-in: the particle types that have a provider. */
    public Set<ParticleType<?>> registeredTypes() {
        return Collections.unmodifiableSet(providers.keySet());
    }

    /** Stand-in: the particle for these options, made by its provider (null when the provider makes none). */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle makeParticle(ClientLevel level, ParticleOptions options, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider provider = providers.get(options.getType());
        // A type without a provider gets a plain moving particle here, whereas Minecraft's engine
        // makes no particle in that case.
        if (provider == null) return new PlainParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
        return provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** The sprites that the type's particle definition lists, read on first use. */
    private static final class TypeSprites implements SpriteSet {
        private final ParticleType<?> type;
        private List<TextureAtlasSprite> sprites;

        TypeSprites(ParticleType<?> type) {
            this.type = type;
        }

        private List<TextureAtlasSprite> sprites() {
            if (sprites != null) return sprites;
            sprites = new ArrayList<>();
            ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
            if (id == null) return sprites;
            String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
            // Reads the definition from the classpath on first use, whereas Minecraft loads
            // particle definitions on resource reload and stitches their sprites into an atlas.
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return sprites;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("textures")) {
                    for (JsonElement e : json.getAsJsonArray("textures")) sprites.add(new TextureAtlasSprite(ResourceLocation.parse(e.getAsString())));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad particle definition " + path, e);
            }
            return sprites;
        }

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            List<TextureAtlasSprite> list = sprites();
            // An empty list gives the missing sprite, the index is clamped, and lifetime 0 picks
            // the first sprite; Minecraft's sprite set has none of these guards.
            if (list.isEmpty()) return MISSING;
            return list.get(lifetime <= 0 ? 0 : Math.min(list.size() - 1, age * (list.size() - 1) / lifetime));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            List<TextureAtlasSprite> list = sprites();
            return list.isEmpty() ? MISSING : list.get(random.nextInt(list.size()));
        }
    }

    /** A vanilla particle without a provider here: it moves and lives out its lifetime. */
    private static final class PlainParticle extends Particle {
        PlainParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        }

        @Override
        public ParticleRenderType getRenderType() {
            return ParticleRenderType.NO_RENDER;
        }
    }
}
