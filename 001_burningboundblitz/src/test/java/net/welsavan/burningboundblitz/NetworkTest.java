/*
 * Checks the mod's network payloads against their registered codecs and their allowed direction. A
 * TestGame is created first in each test so that payloads are registered. Each codec is then
 * fetched from PayloadRegistrar by the payload's type id and used to encode into and decode from a
 * fresh unpooled buffer.
 */
package net.welsavan.burningboundblitz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.welsavan.burningboundblitz.server.ActivateUltimatePacket;
import net.welsavan.burningboundblitz.server.ChargingStatePacket;
import net.welsavan.burningboundblitz.server.ClientBoundDamageNumberMessage;
import net.welsavan.burningboundblitz.server.ClientSpawnBigRiftPacket;
import net.welsavan.burningboundblitz.server.ClientSpawnMediumRiftPacket;
import net.welsavan.burningboundblitz.server.ClientSpawnSmallRiftPacket;
import net.welsavan.burningboundblitz.server.RiftDamagePacket;
import net.welsavan.burningboundblitz.server.SpawnLargeRiftProjectilePacket;
import net.welsavan.burningboundblitz.server.SpawnRiftProjectilesPacket;
import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.welsavan.burningboundblitz.ultimate.animation.PlayUltimateAnimationPacket;
import net.welsavan.burningboundblitz.util.RiftSize;
import net.welsavan.burningboundblitz.util.damage.DamageStyle;

class NetworkTest {
    /** Rule: each payload's registered codec gives back equal fields and reads all it wrote. */
    @Test
    void everyPayloadSurvivesItsCodec() {
        // Kept only for its setup; the instance itself is never used.
        new TestGame();
        UUID id = UUID.randomUUID();
        // One instance of each of the ten payload types, using non-zero, negative and fractional
        // values so that a field lost or mixed up by a codec would break equality.
        List<CustomPacketPayload> payloads = List.of(new ActivateUltimatePacket(),
                new PlayUltimateAnimationPacket(id, UltimateType.HEXFLARE_REVOLVER), new ChargingStatePacket(true),
                new RiftDamagePacket(7, 9, 12.5f, 1.25, -2.5, 3.75), new SpawnLargeRiftProjectilePacket(id, 1.5, 25.25, -3.5),
                new SpawnRiftProjectilesPacket(id, -1.5, 10.5, 4.25, 2.5, RiftSize.LARGE, 3),
                new ClientSpawnSmallRiftPacket(0.5, 10.25, -7.5, id), new ClientSpawnMediumRiftPacket(-4.5, 25.5, 6.25, id),
                new ClientSpawnBigRiftPacket(8.5, 25.75, -0.25, id),
                new ClientBoundDamageNumberMessage(42, 17, 1.5, 2.25, -3.5, DamageStyle.ENERGY, true, 0xFF4C00, 0x3F1200));
        for (CustomPacketPayload payload : payloads) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            StreamCodec<? super FriendlyByteBuf, CustomPacketPayload> codec = codec(payload);
            codec.encode(buf, payload);
            // Decoding must rebuild an equal payload. The check for zero readable bytes on the
            // next line means the decoder consumed exactly what the encoder wrote; the type id
            // labels any failure.
            assertEquals(payload, codec.decode(buf));
            assertEquals(0, buf.readableBytes(), payload.type().id().toString());
        }
    }

    /** Rule: a client-bound payload cannot go to the server, nor a server-bound one to a client. */
    @Test
    void payloadSentTheWrongWayFails() {
        TestGame t = new TestGame();
        // PlayUltimateAnimationPacket goes to clients and ChargingStatePacket to the server, so
        // each call here sends one the wrong way and must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToServer(
                new PlayUltimateAnimationPacket(t.game.player.getUUID(), UltimateType.COMET_BOW)));
        assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToPlayer(t.game.player, new ChargingStatePacket(true)));
    }

    @SuppressWarnings("unchecked")
    private static StreamCodec<? super FriendlyByteBuf, CustomPacketPayload> codec(CustomPacketPayload payload) {
        // The registrar's codec carries an unknown payload type, so it is cast unchecked to one
        // over CustomPacketPayload; this matches because it is fetched by the payload's own type
        // id.
        return (StreamCodec<? super FriendlyByteBuf, CustomPacketPayload>) PayloadRegistrar.get(payload.type().id()).codec();
    }
}
