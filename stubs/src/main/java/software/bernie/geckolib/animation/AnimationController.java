// Stand-in for GeckoLib's AnimationController: a named controller whose handler picks the RawAnimation to play, unless one of its triggerable animations was triggered.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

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
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    @Nullable
    private RawAnimation triggeredAnimation;
    @Nullable
    private RawAnimation playingTriggered;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        // Stored but never used: animations switch at once here, where GeckoLib blends over this
        // many ticks.
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        this.currentRawAnimation = rawAnimation;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the triggerable animation of that name, if there is one. */
    public void tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation != null) triggeredAnimation = animation;
    }

    /**
     * Stand-in: one render's worth of control: runs the handler once; STOP stops the controller. A triggered
     * animation plays instead, for this one render (the stand-in's length of a play-once animation).
     */
    public PlayState process(AnimationState<T> state) {
        PlayState result = stateHandler.handle(state.withController(this));
        stopped = result == PlayState.STOP;
        playingTriggered = triggeredAnimation;
        triggeredAnimation = null;
        return result;
    }

    /** Stand-in: the last stage name of the animation playing, "none" if it has no stage, "stopped" when stopped. */
    public String describeAnimation() {
        RawAnimation animation = playingTriggered != null ? playingTriggered : currentRawAnimation;
        if (stopped && playingTriggered == null) return "stopped";
        if (animation == null || animation.getAnimationStages().isEmpty()) return "none";
        var stages = animation.getAnimationStages();
        return stages.get(stages.size() - 1).animationName();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
