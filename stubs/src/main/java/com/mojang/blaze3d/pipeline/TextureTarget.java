// Stand-in for Minecraft's off-screen TextureTarget: a RenderTarget of the given size.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(useDepth);
        createBuffers(width, height);
    }
}
