// Stand-in for GeckoLib's GeoAnimatable: something animated by controllers, with its instance cache and animation clock.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The animation clock in ticks for the given object (entity or stack). */
    double getTick(Object object);
}
