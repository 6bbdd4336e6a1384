// Stand-in for Minecraft's CombatEntry: one hit an entity took (source and amount).
package net.minecraft.world.damagesource;

public record CombatEntry(DamageSource source, float damage) {
}
