/*
 * Registers the codec and handler of each payload the mod sends, all under network version "1".
 * Five payload types go from client to server and five from server to client. Each lambda only
 * forwards the decoded payload and its context to the payload's static handle. register has no
 * @SubscribeEvent, so it only runs if it is attached as a listener for
 * RegisterPayloadHandlersEvent on the mod bus.
 */
package net.welsavan.burningboundblitz;

import net.welsavan.burningboundblitz.server.ActivateUltimatePacket;
import net.welsavan.burningboundblitz.server.ChargingStatePacket;
import net.welsavan.burningboundblitz.server.ClientBoundDamageNumberMessage;
import net.welsavan.burningboundblitz.server.ClientSpawnBigRiftPacket;
import net.welsavan.burningboundblitz.server.ClientSpawnMediumRiftPacket;
import net.welsavan.burningboundblitz.server.ClientSpawnSmallRiftPacket;
import net.welsavan.burningboundblitz.server.RiftDamagePacket;
import net.welsavan.burningboundblitz.server.SpawnLargeRiftProjectilePacket;
import net.welsavan.burningboundblitz.server.SpawnRiftProjectilesPacket;
import net.welsavan.burningboundblitz.ultimate.animation.PlayUltimateAnimationPacket;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Enregistrement centralisé de tous les payloads de paquets.
 */
public class NetworkHandler {

    /**
     * playToServer payloads can only be sent from the client during play and are handled on the
     * server. ClientEvents sends ChargingStatePacket every tick and ActivateUltimatePacket on an
     * ultimate key press.
     */
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for this mod's payloads to be accepted,
        // so bump it whenever a payload's encoding changes.
        PayloadRegistrar registrar = event.registrar("1");

        // --- Paquets : client → serveur ---
        registrar.playToServer(
                ActivateUltimatePacket.TYPE,
                ActivateUltimatePacket.STREAM_CODEC,
                (payload, ctx) -> ActivateUltimatePacket.handle(payload, ctx)
        );

        // --- Paquets : serveur → client ---
        registrar.playToClient(
                PlayUltimateAnimationPacket.TYPE,
                PlayUltimateAnimationPacket.STREAM_CODEC,
                (payload, ctx) -> PlayUltimateAnimationPacket.handle(payload, ctx)
        );

        // --- Autres paquets (charge, rift, etc.) ---
        registrar.playToServer(
                ChargingStatePacket.TYPE,
                ChargingStatePacket.STREAM_CODEC,
                (payload, ctx) -> ChargingStatePacket.handle(payload, ctx)
        );

        registrar.playToServer(
                RiftDamagePacket.TYPE,
                RiftDamagePacket.STREAM_CODEC,
                (payload, ctx) -> RiftDamagePacket.handle(payload, ctx)
        );

        registrar.playToServer(
                SpawnLargeRiftProjectilePacket.TYPE, SpawnLargeRiftProjectilePacket.STREAM_CODEC,
                (payload, ctx) -> SpawnLargeRiftProjectilePacket.handle(payload, ctx)
        );
        registrar.playToServer(SpawnRiftProjectilesPacket.TYPE,
                SpawnRiftProjectilesPacket.STREAM_CODEC,
                (payload, ctx) -> SpawnRiftProjectilesPacket.handle(payload, ctx));
        // Paquets Client-Bound (Serveur -> Client)
        registrar.playToClient(
                ClientSpawnSmallRiftPacket.TYPE,
                ClientSpawnSmallRiftPacket.STREAM_CODEC,
                (payload, ctx) -> ClientSpawnSmallRiftPacket.handle(payload, ctx)
        );
        registrar.playToClient(
                ClientSpawnMediumRiftPacket.TYPE,
                ClientSpawnMediumRiftPacket.STREAM_CODEC,
                (payload, ctx) -> ClientSpawnMediumRiftPacket.handle(payload, ctx)
        );
        registrar.playToClient(
                ClientSpawnBigRiftPacket.TYPE,
                ClientSpawnBigRiftPacket.STREAM_CODEC,
                (payload, ctx) -> ClientSpawnBigRiftPacket.handle(payload, ctx)
        );
        // Each TYPE must be unique among the registered payloads, since it tells the receiver
        // which codec decodes the incoming bytes.
        registrar.playToClient(
                ClientBoundDamageNumberMessage.TYPE,
                ClientBoundDamageNumberMessage.STREAM_CODEC,
                (payload, ctx) -> ClientBoundDamageNumberMessage.handle(payload, ctx)
        );
    }
}
