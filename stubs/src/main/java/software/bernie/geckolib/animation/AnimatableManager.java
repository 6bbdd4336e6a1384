// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registers, run once per render.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers())
            controllers.put(controller.getName(), (AnimationController<T>) controller);
    }

    /** Stand-in: runs each controller's handler once and gives " name=<last stage>" for each. */
    public String processControllers(T animatable, float partialTick, boolean isMoving) {
        StringBuilder sb = new StringBuilder();
        for (AnimationController<T> controller : controllers.values()) {
            controller.process(new AnimationState<>(animatable, 0, 0, partialTick, isMoving));
            sb.append(' ').append(controller.getName()).append('=').append(controller.describeAnimation());
        }
        return sb.toString();
    }

    /** Starts the named triggerable animation of the named controller, if it has one. */
    public void tryTriggerAnimation(String controllerName, String animName) {
        // A null controller name finds no controller here, so nothing plays; GeckoLib then tries
        // every controller.
        AnimationController<T> controller = controllers.get(controllerName);
        if (controller != null) controller.tryTriggerAnimation(animName);
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            this.controllers.addAll(Arrays.asList(controllers));
            return this;
        }
    }
}
