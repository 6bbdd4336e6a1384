// Stand-in for Minecraft's BuiltInRegistries (and the damage type registry of the world): one Registry per key.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /** In the game a data-driven registry of the world; the loader fills it from data/<ns>/damage_type. */
    public static final Registry<DamageType> DAMAGE_TYPE = new Registry<>(Registries.DAMAGE_TYPE);

    /** What Level.registryAccess() serves. */
    public static final RegistryAccess ACCESS = new RegistryAccess(
            List.of(DATA_COMPONENT_TYPE, ENTITY_TYPE, PARTICLE_TYPE, ITEM, CREATIVE_MODE_TAB, DAMAGE_TYPE));

    private BuiltInRegistries() {
    }
}
