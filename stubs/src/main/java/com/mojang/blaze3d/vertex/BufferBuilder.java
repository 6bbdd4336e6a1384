// Stand-in for Minecraft's BufferBuilder: counts the vertices it is given and builds them into MeshData.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertexCount;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertexCount++;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        // Dropped here; Minecraft's BufferBuilder writes the uv into the vertex.
        return this;
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        return this;
    }

    /** Like the game, an empty buffer cannot be built. */
    public MeshData buildOrThrow() {
        if (vertexCount == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, format, vertexCount);
    }
}
