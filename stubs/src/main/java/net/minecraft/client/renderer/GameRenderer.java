// Stand-in for Minecraft's GameRenderer: the main camera, the perspective projection for the window and the shaders the mod names.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    private static final float NEAR = 0.05F;
    /**
     * Fixed here; Minecraft derives the far plane from render distance.
     */
    private static final float FAR = 1024.0F;

    private final Minecraft minecraft;
    private final Camera mainCamera;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.mainCamera = new Camera(minecraft);
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** A perspective projection with the vertical field of view in degrees, for the window's aspect. */
    public Matrix4f getProjectionMatrix(double fov) {
        Window window = minecraft.getWindow();
        return new Matrix4f().setPerspective((float) Math.toRadians(fov),
                (float) window.getWidth() / window.getHeight(), NEAR, FAR);
    }

    public static ShaderInstance getPositionTexColorShader() {
        return POSITION_TEX_COLOR;
    }
}
