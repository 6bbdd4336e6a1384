/*
 * Applies rift damage on the server when a client reports a hit. The handler resolves both entity
 * ids in the sender's level. It hurts the target only if the sender is the caster, the damage lies
 * in (0, MAX_DAMAGE] and the target is within SpawnRiftProjectilesPacket.MAX_DISTANCE of the
 * sender. It then shows damage-indicator particles at the reported point. The codec's order (two
 * ints, a float, three doubles) must match between writer and reader.
 */
package net.welsavan.burningboundblitz.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record RiftDamagePacket(int casterId, int targetId, float damage, double x, double y, double z) implements CustomPacketPayload {
    /**
     * A rift projectile deals at most 25 (the large one), to a target within the rift's reach.
     */
    private static final float MAX_DAMAGE = 25.0f;

    public static final CustomPacketPayload.Type<RiftDamagePacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "rift_damage"));

    public static final StreamCodec<FriendlyByteBuf, RiftDamagePacket> STREAM_CODEC =
            StreamCodec.of((buffer, packet) -> {
                        buffer.writeInt(packet.casterId);
                        buffer.writeInt(packet.targetId);
                        buffer.writeFloat(packet.damage);
                        buffer.writeDouble(packet.x);
                        buffer.writeDouble(packet.y);
                        buffer.writeDouble(packet.z);
                    },
                    buffer -> new RiftDamagePacket(
                            buffer.readInt(), buffer.readInt(), buffer.readFloat(),
                            buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RiftDamagePacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The cast relies on this packet arriving server-bound, where the context player is a
            // ServerPlayer.
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player == null) return;

            ServerLevel level = player.serverLevel();
            Entity casterEntity = level.getEntity(msg.casterId);
            Entity targetEntity = level.getEntity(msg.targetId);

            // Ids that resolve to nothing, a caster that is not a player or a target that is not
            // living all end the handler without effect.
            if (casterEntity instanceof ServerPlayer caster && targetEntity instanceof LivingEntity target) {
                // A NaN damage fails damage > 0 and is rejected. The distance is compared squared
                // to avoid a root: the limit is 128 * 128 = 16384, so a target 130 blocks away
                // (16900) is refused.
                if (player.getId() == msg.casterId && msg.damage > 0 && msg.damage <= MAX_DAMAGE
                        && player.distanceToSqr(target) <= SpawnRiftProjectilesPacket.MAX_DISTANCE * SpawnRiftProjectilesPacket.MAX_DISTANCE) {
                    // The damage source is indirect magic with the caster as its causing entity.
                    target.hurt(level.damageSources().indirectMagic(target, caster), msg.damage);

                    // Five calls, each spawning one particle with a spread of 0.2 per axis and a
                    // speed of 0.02, give five indicators around the hit point.
                    for (int i = 0; i < 5; i++) {
                        level.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                                msg.x, msg.y, msg.z, 1, 0.2, 0.2, 0.2, 0.02);
                    }
                }
            }
        });
    }
}
