// Stand-in for GeckoLib's RawAnimation: an ordered list of animation stages (name, loop type, wait ticks).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Only then is provided; GeckoLib's thenLoop, thenPlay, thenWait and similar builders are missing.
 */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Stage(animationName, loopType, 0));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public String toString() {
        return "RawAnimation" + stages;
    }

    public record Stage(String animationName, Animation.LoopType loopType, int additionalTicks) {
    }
}
