/*
 * Wraps a single mark expiry time. CODEC stores it as a bare long, and STREAM_CODEC writes it as a
 * variable-length long for network buffers.
 */
package net.welsavan.burningboundblitz.util;

import com.mojang.serialization.Codec;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record MarkedData(
        long markedUntil
) {
    public static final Codec<MarkedData> CODEC = Codec.LONG.xmap(
            MarkedData::new,
            MarkedData::markedUntil
    );

    public static final StreamCodec<FriendlyByteBuf, MarkedData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG,
            MarkedData::markedUntil,
            MarkedData::new
    );
}
