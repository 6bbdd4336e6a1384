// Stand-in for Minecraft's RenderSystem: keeps the render state it is given (viewport, blend, depth, shader, textures, projection); draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final int[] viewport = new int[4];
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static boolean blend;
    private static boolean depthTest = true;
    private static Supplier<ShaderInstance> shader;
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static Matrix4f savedProjectionMatrix = new Matrix4f();
    private static VertexSorting savedVertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;

    private RenderSystem() {
    }

    /**
     * Only records the values here; the game sets the OpenGL viewport.
     */
    public static void viewport(int x, int y, int width, int height) {
        viewport[0] = x;
        viewport[1] = y;
        viewport[2] = width;
        viewport[3] = height;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Does nothing here; the game sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    /** Keeps the projection and its sorting for restoreProjectionMatrix. */
    public static void backupProjectionMatrix() {
        savedProjectionMatrix = projectionMatrix;
        savedVertexSorting = vertexSorting;
    }

    public static void restoreProjectionMatrix() {
        setProjectionMatrix(savedProjectionMatrix, savedVertexSorting);
    }
}
