// Stand-in for Minecraft's RegistryAccess: the registries of the game, found by their keys.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final List<Registry<?>> registries;

    public RegistryAccess(List<Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        for (Registry<?> registry : registries) {
            if (registry.key().equals(key)) return Optional.of((Registry<E>) registry);
        }
        return Optional.empty();
    }

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registryOrThrow(key).asLookup();
    }

    /** Stand-in: every registry, in the order the game posts their RegisterEvents. */
    public List<Registry<?>> registries() {
        return registries;
    }
}
