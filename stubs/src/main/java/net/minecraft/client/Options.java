// Stand-in for Minecraft's client options: hideGui (F1), the attack key and the field of view.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE,
            InputConstants.MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
