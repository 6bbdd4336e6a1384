// Stand-in for GeckoLib's AnimatableIdCache: hands out the animatable instance ids that item stacks keep in a data component.
package software.bernie.geckolib.cache;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;

public final class AnimatableIdCache {
    /** The stack's animatable instance id. */
    public static final DataComponentType<Long> STACK_ID = DataComponentType.<Long>builder().build();
    /** One count for the whole stand-in, so ids stay unique across its games. */
    private static long lastId;

    private AnimatableIdCache() {
    }

    public static long getFreeId(ServerLevel level) {
        // The level is ignored; GeckoLib keeps this count in the world's saved data.
        return ++lastId;
    }
}
