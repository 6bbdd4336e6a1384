// Stand-in for GeckoLib's GeoItem: an animated item, clocked by the client level's game time.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;

public interface GeoItem extends GeoAnimatable {
    @Override
    default double getTick(Object itemStack) {
        Minecraft mc = Minecraft.getInstance();
        return mc.level == null ? 0 : mc.level.getGameTime();
    }
}
