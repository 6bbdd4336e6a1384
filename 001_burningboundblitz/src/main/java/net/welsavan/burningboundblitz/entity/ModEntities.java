/*
 * Registers ten projectile-like entity types under the "burningboundblitz" namespace through one
 * deferred register, so each type is built lazily from its supplier when the registry fills rather
 * than at class load. Every type is a MISC category entity tracked within 4 chunks. Each holder
 * field pairs a registry path with a constructor reference and a hitbox size. The static register
 * method must attach ENTITY_TYPES to the mod event bus before any holder is read.
 */
package net.welsavan.burningboundblitz.entity;

import net.welsavan.burningboundblitz.entity.comet.Comet;
import net.welsavan.burningboundblitz.entity.large_rift_projectile.LargeRiftProjectile;
import net.welsavan.burningboundblitz.entity.long_bow_projectiles.LongBowProjectile;
import net.welsavan.burningboundblitz.entity.long_bow_projectiles.SmallRiftProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.HexBurstProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.HexLMBProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.ManaBlastProjectile;
import net.welsavan.burningboundblitz.entity.mana_blast.ManaBurstProjectile;
import net.welsavan.burningboundblitz.entity.mark_arrow.MarkArrow;
import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * Collects the entity type suppliers below. Nothing here is built until the register is
     * attached to a bus and the entity registry event fires.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "burningboundblitz");

    /**
     * 0.25 by 0.25 hitbox. An update interval of 1 sends position updates every tick, which suits
     * a comet whose server code sets its position directly each tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Comet>> COMET = ENTITY_TYPES.register(
            "comet", () -> EntityType.Builder.<Comet>of(Comet::new, MobCategory.MISC)
                    .sized(0.25f, 0.25f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "comet").toString())
    );

    /**
     * The only type with an update interval of 20, so its position is synced once per 20 ticks
     * (one second) instead of every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MarkArrow>> MARK_ARROW = ENTITY_TYPES.register(
            "mark_arrow", () -> EntityType.Builder.<MarkArrow>of(MarkArrow::new, MobCategory.MISC)
                    .sized(0.25f, 0.25f)
                    .clientTrackingRange(4)
                    .updateInterval(20)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "mark_arrow").toString())
    );

    /**
     * Width 1 and height 2, the largest height here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<UltimateEntity>> ULTIMATE_ENTITY = ENTITY_TYPES.register(
            "ultimate_entity", () -> EntityType.Builder.<UltimateEntity>of(UltimateEntity::new, MobCategory.MISC)
                    .sized(1f, 2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "ultimate_entity").toString())
    );
    /**
     * Integer size arguments widen to floats, giving a 2 by 2 box, the widest hitbox in this
     * register.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<LargeRiftProjectile>> LARGE_RIFT_PROJECTILE = ENTITY_TYPES.register(
            "large_rift_projectile", () -> EntityType.Builder.<LargeRiftProjectile>of(LargeRiftProjectile::new, MobCategory.MISC)
                    .sized(2, 2)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "large_rift_projectile").toString())
    );
    /**
     * Same 0.2 box, tracking range and per-tick updates as the small rift and mana projectiles
     * below.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<LongBowProjectile>> LONG_BOW_PROJECTILE = ENTITY_TYPES.register(
            "long_bow_projectile", () -> EntityType.Builder.<LongBowProjectile>of(LongBowProjectile::new, MobCategory.MISC)
                    .sized(0.2f, 0.2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "long_bow_projectile").toString())
    );
    public static final DeferredHolder<EntityType<?>,EntityType<SmallRiftProjectile>> SMALL_RIFT_PROJECTILE = ENTITY_TYPES.register(
            "small_rift_projectile", () -> EntityType.Builder.<SmallRiftProjectile>of(SmallRiftProjectile::new, MobCategory.MISC)
                    .sized(0.2f, 0.2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "small_rift_projectile").toString())
    );

    /**
     * This and the three hex/mana entries that follow share one profile: 0.2 box, range 4,
     * interval 1; they differ only in path and constructor.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<ManaBlastProjectile>> MANA_BLAST_PROJECTILE = ENTITY_TYPES.register(
            "mana_blast_projectile", () -> EntityType.Builder.<ManaBlastProjectile>of(ManaBlastProjectile::new, MobCategory.MISC)
                    .sized(0.2f, 0.2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "mana_blast_projectile").toString())
    );
    public static final DeferredHolder<EntityType<?>,EntityType<ManaBurstProjectile>> MANA_BURST_PROJECTILE = ENTITY_TYPES.register(
            "mana_burst_projectile", () -> EntityType.Builder.<ManaBurstProjectile>of(ManaBurstProjectile::new, MobCategory.MISC)
                    .sized(0.2f, 0.2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "mana_burst_projectile").toString())
    );
    public static final DeferredHolder<EntityType<?>,EntityType<HexBurstProjectile>> HEX_BURST_PROJECTILE = ENTITY_TYPES.register(
            "hex_burst_projectile", () -> EntityType.Builder.<HexBurstProjectile>of(HexBurstProjectile::new, MobCategory.MISC)
                    .sized(0.2f, 0.2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "hex_burst_projectile").toString())
    );
    public static final DeferredHolder<EntityType<?>,EntityType<HexLMBProjectile>> HEX_LMB_PROJECTILE = ENTITY_TYPES.register(
            "hex_lmb_projectile", () -> EntityType.Builder.<HexLMBProjectile>of(HexLMBProjectile::new, MobCategory.MISC)
                    .sized(0.2f, 0.2f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "hex_lmb_projectile").toString())
    );



    /**
     * Must be called once with the mod event bus during mod setup; if it is skipped, every
     * DeferredHolder above stays unbound and reading it fails.
     */
    public static void register(IEventBus eventBus){
        ENTITY_TYPES.register(eventBus);
    }
}
