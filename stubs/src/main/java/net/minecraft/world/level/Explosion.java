// Stand-in for Minecraft's Explosion: the explosion that a damage calculator is asked about (only passed around in the stand-in).
package net.minecraft.world.level;

public class Explosion {
}
