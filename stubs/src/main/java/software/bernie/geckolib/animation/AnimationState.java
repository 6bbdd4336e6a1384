// Stand-in for GeckoLib's AnimationState: what a controller's handler sees (animatable, motion, partial tick, its controller).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Stores limb swing and partial tick but offers no getters for them, and lacks GeckoLib's
 * setAnimation and setAndContinue.
 */
public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float limbSwing;
    private final float limbSwingAmount;
    private final float partialTick;
    private final boolean isMoving;
    private AnimationController<T> controller;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }
}
