/*
 * Lets a client ask the server to spawn one LargeRiftProjectile at a given point. The handler
 * reuses SpawnRiftProjectilesPacket.isOwnRiftNearby, so a request passes only when casterUUID is
 * the sender's own and the point lies within MAX_DISTANCE of the sender. The codec writes the UUID
 * first and then x, y, z, and reads them in that same order.
 */
package net.welsavan.burningboundblitz.server;

import java.util.UUID;

import net.welsavan.burningboundblitz.entity.large_rift_projectile.LargeRiftProjectile;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SpawnLargeRiftProjectilePacket(
        UUID casterUUID, double x, double y, double z) implements CustomPacketPayload {
    public static final Type<SpawnLargeRiftProjectilePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "spawn_large_rift_projectile"));
    public static final StreamCodec<FriendlyByteBuf, SpawnLargeRiftProjectilePacket> STREAM_CODEC = StreamCodec.of(
            (buffer, pkt) -> {
                buffer.writeUUID(pkt.casterUUID);
                buffer.writeDouble(pkt.x);
                buffer.writeDouble(pkt.y);
                buffer.writeDouble(pkt.z);
            },
            buffer -> new SpawnLargeRiftProjectilePacket(
                    buffer.readUUID(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpawnLargeRiftProjectilePacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // enqueueWork moves the spawn onto the server thread, where the level is changed.
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player == null) return;

            ServerLevel level = player.serverLevel();
            // Requests that fail the ownership or range check are dropped without any reply.
            if (!SpawnRiftProjectilesPacket.isOwnRiftNearby(player, msg.casterUUID, msg.x, msg.y, msg.z)) return;

            // After the check, casterUUID equals the sender's id; if the lookup in this level
            // misses, the sender is used instead, so the projectile always has an owner.
            Player caster = level.getPlayerByUUID(msg.casterUUID);
            if (caster == null) {
                caster = player;
            }

            LargeRiftProjectile projectile = new LargeRiftProjectile(level, msg.x, msg.y, msg.z, caster);
            level.addFreshEntity(projectile);
        });
    }
}
