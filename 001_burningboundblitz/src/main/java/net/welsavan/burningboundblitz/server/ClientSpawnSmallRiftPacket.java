/*
 * Carries a rift position and a caster id from the server to the client, where the handler builds
 * a small RiftController at that point and registers it with RiftControllerManager. The codec
 * writes three doubles and then a UUID, and the reader takes them back in that same order, so the
 * two lambdas must always change together.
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

public record ClientSpawnSmallRiftPacket(double x, double y, double z, UUID casterUUID) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ClientSpawnSmallRiftPacket> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("burningboundblitz", "client_spawn_small_rift"));
    public static final StreamCodec<FriendlyByteBuf, ClientSpawnSmallRiftPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {
                buffer.writeDouble(packet.x);
                buffer.writeDouble(packet.y);
                buffer.writeDouble(packet.z);
                buffer.writeUUID(packet.casterUUID);
            },
            buffer -> new ClientSpawnSmallRiftPacket(
                    buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readUUID())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClientSpawnSmallRiftPacket msg, IPayloadContext ctx) {
        // enqueueWork defers the body to the client main thread, so Minecraft's level and player
        // are read on the thread that owns them.
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            ClientLevel level = mc.level;
            Player player = mc.player;
            // The packet is dropped when the client has no world or no player loaded.
            if (level == null || player == null) return;

            // The controller is tied to the local player; casterUUID is carried in the packet but
            // not read here.
            RiftController rift = RiftController.small(level, msg.x(), msg.y(), msg.z(), player);
            RiftControllerManager.add(rift);
        });
    }
}
