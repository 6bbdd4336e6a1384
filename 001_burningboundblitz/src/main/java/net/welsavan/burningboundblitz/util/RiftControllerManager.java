/*
 * Holds active rift controllers in a static list. tickAll advances each one once and then removes
 * those that report finished, so a controller still gets its final tick.
 */
package net.welsavan.burningboundblitz.util;

import java.util.ArrayList;
import java.util.List;

public class RiftControllerManager {

    private static final List<RiftController> controllers = new ArrayList<>();

    public static void add(RiftController controller) {
        controllers.add(controller);
    }

    public static void tickAll() {
        for (RiftController controller : controllers) {
            controller.tick();
        }

        controllers.removeIf(RiftController::isFinished);
    }
}
