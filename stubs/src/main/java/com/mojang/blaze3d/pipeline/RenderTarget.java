// Stand-in for Minecraft's framebuffer: a size and a colour texture id handed out by a counter; nothing is drawn.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    private static int nextTextureId = 1;

    public int width;
    public int height;
    public final boolean useDepth;
    protected int colorTextureId = -1;

    protected RenderTarget(boolean useDepth) {
        this.useDepth = useDepth;
    }

    protected void createBuffers(int width, int height) {
        this.width = width;
        this.height = height;
        this.colorTextureId = nextTextureId++;
    }

    /**
     * Empty here; Minecraft's binds the framebuffer.
     */
    public void bindWrite(boolean setViewport) {
    }

    public int getColorTextureId() {
        return colorTextureId;
    }

    public void destroyBuffers() {
        colorTextureId = -1;
    }
}
