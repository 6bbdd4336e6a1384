/*
 * Server-to-client message that starts a large rift effect at a given point. The codec writes
 * three doubles and the caster's UUID, 40 bytes in all. On the client thread the handler builds a
 * RiftController with RiftController.large at that point, passing the local player, and hands it
 * to RiftControllerManager.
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

public record ClientSpawnBigRiftPacket(double x, double y, double z, UUID casterUUID)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ClientSpawnBigRiftPacket> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("burningboundblitz", "client_spawn_big_rift")
            );

    public static final StreamCodec<FriendlyByteBuf, ClientSpawnBigRiftPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        // Field order here must match the decoder below: x, y, z, then the UUID as
                        // two longs.
                        buf.writeDouble(pkt.x);
                        buf.writeDouble(pkt.y);
                        buf.writeDouble(pkt.z);
                        buf.writeUUID(pkt.casterUUID);
                    },
                    buf -> new ClientSpawnBigRiftPacket(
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

    public static void handle(ClientSpawnBigRiftPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            ClientLevel level = mc.level;
            Player player = mc.player;
            // Nothing is spawned before a world and a local player exist, for example while
            // joining or after leaving a server.
            if (level == null || player == null) return;

            RiftController rift = RiftController.large(
                    level,
                    msg.x(),
                    msg.y(),
                    msg.z(),
                    player
            );

            // The handler keeps no reference of its own, so from here the controller is reachable
            // only through RiftControllerManager.
            RiftControllerManager.add(rift);
        });
    }
}
