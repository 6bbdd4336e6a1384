/*
 * Server-to-client message that starts an ultimate cutscene. It carries the activating player's
 * UUID and the UltimateType; on arrival, handle looks the player up in the client level, plays the
 * wither spawn sound at them and opens UltimateScreen for that type.
 */
package net.welsavan.burningboundblitz.ultimate.animation;

import java.util.UUID;

import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.welsavan.burningboundblitz.ultimate.screen.UltimateScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record PlayUltimateAnimationPacket(UUID playerId, UltimateType ultimateType) implements CustomPacketPayload{

    public static final Type<PlayUltimateAnimationPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "play_ultimate_animation")
    );

    /**
     * Writer and reader must keep the same order: UUID first, then the enum ordinal.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayUltimateAnimationPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeUUID(packet.playerId);
                buf.writeEnum(packet.ultimateType);
            },
            (buf) -> new PlayUltimateAnimationPacket(buf.readUUID(),buf.readEnum(UltimateType.class))
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PlayUltimateAnimationPacket msg, IPayloadContext ctx) {
        // Work is queued onto the client main thread, because client level and screen state are
        // not meant to be touched from the network thread.
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // Drops the message when no world is loaded or the player is not in the client level.
            if (mc.level == null) return;
            // Find player by UUID
            Player player = mc.level.getPlayerByUUID(msg.playerId);
            if (player == null) return;
            player.playSound(SoundEvents.WITHER_SPAWN, 1.0F, 1.0F);
            // Open the UltimateScreen (cutscene)
            mc.setScreen(new UltimateScreen(msg.ultimateType));
        });
    }
}
