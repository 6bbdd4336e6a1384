// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type (vanilla ones here, the mod's from EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;

public final class DefaultAttributes {
    /**
     * Only five types with few values; Minecraft's zombie, for one, also sets speed and damage.
     */
    private static final Map<EntityType<?>, AttributeSupplier> VANILLA = Map.of(
            EntityType.PLAYER, Player.createAttributes().build(),
            EntityType.ZOMBIE, Mob.createMobAttributes().add(Attributes.ARMOR, 2.0).build(),
            EntityType.WITHER, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 300.0).add(Attributes.ARMOR, 4.0).build(),
            EntityType.ENDER_DRAGON, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 200.0).build(),
            EntityType.WARDEN, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 500.0).build());

    private DefaultAttributes() {
    }

    /** Throws for a living type nobody gave attributes, as the game fails to create it. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = VANILLA.get(type);
        if (supplier == null) supplier = ModLoader.attributes().get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return supplier;
    }
}
