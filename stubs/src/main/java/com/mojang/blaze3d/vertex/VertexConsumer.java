// Stand-in for Minecraft's VertexConsumer: vertices built as position, then uv and colour.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setColor(float r, float g, float b, float a);
}
