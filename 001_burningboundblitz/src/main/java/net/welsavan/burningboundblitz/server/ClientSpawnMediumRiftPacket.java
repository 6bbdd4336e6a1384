/*
 * Client-bound trigger for a medium rift effect at the sent coordinates. It has the same wire form
 * as the large-rift packet but its own channel id. On the client thread the handler calls
 * RiftController.medium with the current level, the position and the local player, then registers
 * the result with RiftControllerManager.
 */
package net.welsavan.burningboundblitz.server;

import java.util.UUID;

import net.welsavan.burningboundblitz.util.RiftController;
import net.welsavan.burningboundblitz.util.RiftControllerManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record ClientSpawnMediumRiftPacket(double x, double y, double z, UUID casterUUID)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ClientSpawnMediumRiftPacket> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("burningboundblitz", "client_spawn_medium_rift")
            );

    /**
     * Encoder and decoder must agree on order: three 8-byte doubles, then the UUID as two 8-byte
     * longs, for 40 bytes per message.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientSpawnMediumRiftPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeDouble(pkt.x);
                        buf.writeDouble(pkt.y);
                        buf.writeDouble(pkt.z);
                        buf.writeUUID(pkt.casterUUID);
                    },
                    buf -> new ClientSpawnMediumRiftPacket(
                            buf.readDouble(),
                            buf.readDouble(),
                            buf.readDouble(),
                            buf.readUUID()
                    )
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClientSpawnMediumRiftPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            ClientLevel level = mc.level;
            Player player = mc.player;

            // Returns early while no client world or player is loaded, since the controller is
            // built from both.
            if (level == null || player == null) return;

            RiftController rift = RiftController.medium(
                    level,
                    msg.x(),
                    msg.y(),
                    msg.z(),
                    player
            );

            // Once this task ends, the new controller is held only by RiftControllerManager.
            RiftControllerManager.add(rift);
        });
    }
}
