// Stand-in for Minecraft's MeshData: the built vertices of one draw (mode, format, count).
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, int vertexCount) implements AutoCloseable {
    @Override
    public void close() {
    }
}
