// Stand-in for GeckoLib's GeoItem: an animated item, clocked by the client level's game time; each stack is an instance, by the id it keeps.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.AnimatableIdCache;

public interface GeoItem extends SingletonGeoAnimatable {
    @Override
    default double getTick(Object itemStack) {
        Minecraft mc = Minecraft.getInstance();
        return mc.level == null ? 0 : mc.level.getGameTime();
    }

    /** The stack's instance id, given it on the server the first time it is asked for. */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        Long id = stack.get(AnimatableIdCache.STACK_ID);
        if (id == null) stack.set(AnimatableIdCache.STACK_ID, id = AnimatableIdCache.getFreeId(level));
        return id;
    }

    /** The stack's instance id; Long.MAX_VALUE for a stack that has none yet. */
    static long getId(ItemStack stack) {
        return stack.getOrDefault(AnimatableIdCache.STACK_ID, Long.MAX_VALUE);
    }
}
