// Stand-in for Minecraft's ExplosionDamageCalculator: how an explosion damages (only passed around in the stand-in).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
