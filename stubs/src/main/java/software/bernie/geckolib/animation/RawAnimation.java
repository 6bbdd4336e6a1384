// Stand-in for GeckoLib's RawAnimation: an ordered list of animation stages (name, loop type, wait ticks).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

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

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, Animation.LoopType.HOLD_ON_LAST_FRAME);
    }

    public RawAnimation thenWait(int ticks) {
        stages.add(new Stage(Stage.WAIT, Animation.LoopType.PLAY_ONCE, ticks));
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
        public static final String WAIT = "internal.wait";
    }
}
