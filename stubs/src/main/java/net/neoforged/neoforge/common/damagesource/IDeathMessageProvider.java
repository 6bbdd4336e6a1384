// Stand-in for NeoForge's IDeathMessageProvider: builds the death message of a DeathMessageType.
package net.neoforged.neoforge.common.damagesource;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.CombatEntry;
import net.minecraft.world.entity.LivingEntity;

@FunctionalInterface
public interface IDeathMessageProvider {
    Component getDeathMessage(LivingEntity entity, CombatEntry lastEntry, @Nullable CombatEntry mostSignificantFall);
}
