// Stand-in for Minecraft's MultiBufferSource: where renderers put what they draw; here each draw is recorded as a line.
package net.minecraft.client.renderer;

@FunctionalInterface
public interface MultiBufferSource {
    /** Stand-in: records one drawn thing. */
    void record(String line);
}
