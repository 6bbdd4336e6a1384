/*
 * Handles a client request to drop small rift projectiles around a rift centre on the server. The
 * handler first checks that the sender owns the rift, that the rift is near the sender and that
 * maxRadius lies in [0, 3]. It then picks a spawn pattern from riftSize. SMALL puts one projectile
 * at the centre plus 1 to 3 on a ring; MEDIUM scatters 2 to 4 and LARGE 8 to 10 inside a disc;
 * every pattern spawns at the rift's y. MAX_DISTANCE and isOwnRiftNearby are also used by the
 * damage and large-projectile handlers.
 */
package net.welsavan.burningboundblitz.server;

import java.util.UUID;

import net.welsavan.burningboundblitz.entity.long_bow_projectiles.SmallRiftProjectile;
import net.welsavan.burningboundblitz.util.RiftSize;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SpawnRiftProjectilesPacket(
        UUID casterUUID,
        double x,
        double y,
        double z,
        double maxRadius,
        RiftSize riftSize,
        int baseCount
) implements CustomPacketPayload {
    /**
     * A rift opens within 50 blocks of its caster and 25 above its target; 128 blocks leaves room
     * for the caster to move while it lasts. The largest rift has radius 3.
     */
    static final double MAX_DISTANCE = 128.0;
    /**
     * Upper bound on the client-sent maxRadius; spawn radii scale from it, reaching 3 * 3 = 9
     * blocks for LARGE.
     */
    private static final double MAX_RADIUS = 3.0;
    public static final Type<SpawnRiftProjectilesPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("burningboundblitz", "spawn_rift_projectiles"));

    /**
     * The wire order is UUID, x, y, z, maxRadius, riftSize, baseCount. The enum travels as its
     * ordinal, so reordering the RiftSize constants changes what both sides decode.
     */
    public static final StreamCodec<FriendlyByteBuf, SpawnRiftProjectilesPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, pkt) -> {
                buffer.writeUUID(pkt.casterUUID);
                buffer.writeDouble(pkt.x);
                buffer.writeDouble(pkt.y);
                buffer.writeDouble(pkt.z);
                buffer.writeDouble(pkt.maxRadius);
                buffer.writeEnum(pkt.riftSize);
                buffer.writeInt(pkt.baseCount);
            },
            buffer -> new SpawnRiftProjectilesPacket(
                    buffer.readUUID(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readEnum(RiftSize.class),
                    buffer.readInt())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpawnRiftProjectilesPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player == null) return;

            ServerLevel level = player.serverLevel();
            // The radius test is written negated so that NaN, which fails both comparisons, is
            // rejected along with values outside [0, 3].
            if (!isOwnRiftNearby(player, msg.casterUUID, msg.x, msg.y, msg.z)
                    || !(msg.maxRadius >= 0 && msg.maxRadius <= MAX_RADIUS)) return;

            // isOwnRiftNearby already requires casterUUID to be the sender's, so the lookup
            // normally returns the sender; the fallback covers a miss.
            Player caster = level.getPlayerByUUID(msg.casterUUID);
            if (caster == null) {
                caster = player;
            }

            // Each branch takes the centre and maxRadius from the packet and passes the caster, so
            // every spawned projectile is owned by that player.
            switch (msg.riftSize()) {
                case SMALL -> spawnSmallRiftProjectiles(level, msg, caster);
                case MEDIUM -> spawnMediumRiftProjectiles(level, msg, caster);
                case LARGE -> spawnLargeRiftProjectiles(level, msg, caster);
            }
        });
    }

    /**
     * Only the sender's own rift, near the sender, may drop projectiles.
     */
    static boolean isOwnRiftNearby(ServerPlayer player, UUID casterUUID, double x, double y, double z) {
        // Distances are compared squared to avoid a root: 128 * 128 = 16384, so a point 120 blocks
        // away (14400) passes and one 130 away (16900) does not.
        return player.getUUID().equals(casterUUID) && player.distanceToSqr(x, y, z) <= MAX_DISTANCE * MAX_DISTANCE;
    }

    private static void spawnSmallRiftProjectiles(ServerLevel level, SpawnRiftProjectilesPacket packet, Player caster) {
        SmallRiftProjectile centralProjectile = new SmallRiftProjectile(level, packet.x(), packet.y(), packet.z(), caster);
        level.addFreshEntity(centralProjectile);

        // The ring radius is 2.5 times maxRadius: with maxRadius 2 every extra lands exactly 5
        // blocks from the centre, at independent random angles that may coincide.
        double radius = packet.maxRadius() * 1.5 + packet.maxRadius();
        int extraCount = 1 + level.random.nextInt(3); // 1-3

        for (int i = 0; i < extraCount; i++) {
            double angle = level.random.nextDouble() * 2 * Math.PI;
            double px = packet.x() + Math.cos(angle) * radius;
            double pz = packet.z() + Math.sin(angle) * radius;

            SmallRiftProjectile extraProjectile = new SmallRiftProjectile(level, px, packet.y(), pz, caster);
            level.addFreshEntity(extraProjectile);
        }
    }

    private static void spawnMediumRiftProjectiles(ServerLevel level, SpawnRiftProjectilesPacket packet, Player caster) {
        int projectileCount = 2 + level.random.nextInt(3); // 2-4 projectiles
        // The disc radius is twice maxRadius, so maxRadius 1.5 gives a disc of 3 blocks.
        double radius = packet.maxRadius() * 2.0;

        for (int i = 0; i < projectileCount; i++) {
            double angle = level.random.nextDouble() * 2 * Math.PI;
            // Distance is uniform along the radius rather than by area, so points gather toward
            // the centre; with maxRadius 0 every projectile lands on the centre.
            double distance = level.random.nextDouble() * radius;
            double px = packet.x() + Math.cos(angle) * distance;
            double pz = packet.z() + Math.sin(angle) * distance;

            SmallRiftProjectile projectile = new SmallRiftProjectile(level, px, packet.y(), pz, caster);
            level.addFreshEntity(projectile);
        }
    }

    private static void spawnLargeRiftProjectiles(ServerLevel level, SpawnRiftProjectilesPacket packet, Player caster) {
        // nextInt(3) adds 0 to 2, giving 8 to 10 projectiles over a disc of three times maxRadius,
        // up to 9 blocks at the cap.
        int projectileCount = 8 + level.random.nextInt(3);
        double radius = packet.maxRadius() * 3.0;

        for (int i = 0; i < projectileCount; i++) {
            double angle = level.random.nextDouble() * 2 * Math.PI;
            double distance = level.random.nextDouble() * radius;
            double px = packet.x() + Math.cos(angle) * distance;
            double pz = packet.z() + Math.sin(angle) * distance;

            SmallRiftProjectile projectile = new SmallRiftProjectile(level, px, packet.y(), pz, caster);
            level.addFreshEntity(projectile);
        }
    }
}
