/*
 * Declares six item data component types through one deferred register, each built by the private
 * helper with a codec for saving and a stream codec for network sync. The holders are bound only
 * after register has attached the deferred register to the mod bus and the registry event has run,
 * so stacks read and write these values through the holders once registration is done.
 */
package net.welsavan.burningboundblitz.util;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The item stack data that the weapons keep: rage, heat, charging state and mana. Each is saved
 * with the stack and synced to clients.
 */
public class ModDataComponents {
    /**
     * Namespaced by mod id, so the keys become burningboundblitz:rage and so on.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "burningboundblitz");

    /**
     * FireClaymoreItem reads this with a default of 0, so a stack without it counts as having no
     * rage.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RAGE =
            register("rage", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> HEAT =
            register("heat", Codec.INT, ByteBufCodecs.VAR_INT);
    /**
     * The only long component, sent as a variable-length long; the others use variable-length
     * ints.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> LAST_HEAT_TICK =
            register("last_heat_tick", Codec.LONG, ByteBufCodecs.VAR_LONG);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CHARGE_TICKS =
            register("charge_ticks", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COMET_COUNT =
            register("comet_count", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> MANA =
            register("mana", Codec.INT, ByteBufCodecs.VAR_INT);

    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(
            String name, Codec<T> codec, StreamCodec<ByteBuf, T> streamCodec) {
        // persistent stores the value with the stack's saved data and networkSynchronized sends it
        // to clients; a type built without them would be neither saved nor sent.
        return DATA_COMPONENT_TYPES.register(name,
                () -> DataComponentType.<T>builder().persistent(codec).networkSynchronized(streamCodec).build());
    }

    /**
     * Called by ExampleMod with the mod event bus, like ModItems.register.
     */
    public static void register(IEventBus eventBus) {
        // Must run while the mod is being constructed, before the registry event fires, or the
        // holders are never bound.
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
