// Stand-in for GeckoLib's AnimationController: a named controller whose handler picks the RawAnimation to play.
package software.bernie.geckolib.animation;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    @Nullable
    private RawAnimation currentRawAnimation;
    private boolean stopped;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        this.currentRawAnimation = rawAnimation;
    }

    /** Stand-in: one render's worth of control: runs the handler once; STOP stops the controller. */
    public PlayState process(AnimationState<T> state) {
        PlayState result = stateHandler.handle(state.withController(this));
        stopped = result == PlayState.STOP;
        return result;
    }

    /** Stand-in: the last stage name of the animation set, "none" if it has no stage, "stopped" when stopped. */
    public String describeAnimation() {
        if (stopped) return "stopped";
        if (currentRawAnimation == null || currentRawAnimation.getAnimationStages().isEmpty()) return "none";
        var stages = currentRawAnimation.getAnimationStages();
        return stages.get(stages.size() - 1).animationName();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
