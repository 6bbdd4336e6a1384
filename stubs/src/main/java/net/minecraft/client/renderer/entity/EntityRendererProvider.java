// Stand-in for Minecraft's EntityRendererProvider: builds an entity type's renderer from a Context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        public ItemRenderer getItemRenderer() {
            return Minecraft.getInstance().getItemRenderer();
        }
    }
}
