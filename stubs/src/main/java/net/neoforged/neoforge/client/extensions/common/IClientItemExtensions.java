// Stand-in for NeoForge's IClientItemExtensions: an item's client-side extras (its custom renderer), taken once from Item.initializeClient.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.getItem());
    }

    static IClientItemExtensions of(Item item) {
        return Cache.BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] found = {DEFAULT};
            i.initializeClient(extensions -> found[0] = extensions);
            return found[0];
        });
    }

    /** Null: the item is drawn as a plain item. */
    @Nullable
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    final class Cache {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

        private Cache() {
        }
    }
}
