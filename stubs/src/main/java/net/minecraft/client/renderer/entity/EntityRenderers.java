// Stand-in for Minecraft's EntityRenderers: the renderer provider registered per entity type; each renderer built once, on first use.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    private EntityRenderers() {
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    /** Stand-in: the renderer for the type, or null when none is registered. */
    @Nullable
    public static EntityRenderer<?> getRenderer(EntityType<?> type) {
        EntityRenderer<?> renderer = RENDERERS.get(type);
        if (renderer == null && PROVIDERS.containsKey(type)) {
            renderer = PROVIDERS.get(type).create(new EntityRendererProvider.Context());
            RENDERERS.put(type, renderer);
        }
        return renderer;
    }
}
