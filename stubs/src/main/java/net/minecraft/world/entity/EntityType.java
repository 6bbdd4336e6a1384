// Stand-in for Minecraft's EntityType: how to create an entity, its size and category; the vanilla types the mod and the console name.
package net.minecraft.world.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    /**
     * Zombie, wither, ender dragon and warden all create a plain Mob here, not their own vanilla
     * entity classes.
     */
    public static final EntityType<Mob> ZOMBIE = register("zombie", Builder.<Mob>of(Mob::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));
    public static final EntityType<Mob> WITHER = register("wither", Builder.<Mob>of(Mob::new, MobCategory.MONSTER).sized(0.9F, 3.5F));
    public static final EntityType<Mob> ENDER_DRAGON = register("ender_dragon", Builder.<Mob>of(Mob::new, MobCategory.MONSTER).sized(16.0F, 8.0F));
    public static final EntityType<Mob> WARDEN = register("warden", Builder.<Mob>of(Mob::new, MobCategory.MONSTER).sized(0.9F, 2.9F));

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;

    private EntityType(@Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.build("minecraft:" + name);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    /** The registered type of an id such as "minecraft:zombie" or "zombie". */
    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        return location == null ? Optional.empty() : Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.get(location));
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    /** A new entity of this type in the level, not yet added to it; null for types that can't be made so (the player). */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public String getDescriptionId() {
        return "entity." + id.replace(':', '.');
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> sized(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        /** Only the server's tracking distance, in chunks; nothing to track in the stand-in. */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        /** Only how often the server sends updates; nothing is sent in the stand-in. */
        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, dimensions, id);
        }
    }
}
