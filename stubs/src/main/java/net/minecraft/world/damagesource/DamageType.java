// Stand-in for Minecraft's DamageType: a data-driven kind of damage (message id, scaling, exhaustion, effects, death message).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, DamageScaling scaling, float exhaustion, DamageEffects effects, DeathMessageType deathMessageType) {
}
