// Stand-in for NeoForge's PacketDistributor: sends a payload through its registered codec and calls the other side's handler.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client to the integrated server; handled with the local player's ServerPlayer. */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = registration(payload, true);
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.getSingleplayerServer();
        if (server == null || mc.player == null) throw new IllegalStateException("Not connected to a server: cannot send " + payload.type().id());
        ServerPlayer sender = server.getPlayerList().getPlayer(mc.player.getUUID());
        if (sender == null) throw new IllegalStateException("No server player for " + mc.player.getUUID());
        // Handles the payload at once, on the calling thread, before this returns; NeoForge sends
        // it over the connection and handles it later.
        deliver(registration, payload, sender);
    }

    /** From the server to that player's client; only the local player has a client in the stand-in. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = registration(payload, false);
        Minecraft mc = Minecraft.getInstance();
        boolean local = mc.player != null && mc.player.getUUID().equals(player.getUUID());
        // A payload for any other player is encoded and decoded but then dropped without error;
        // NeoForge sends it to that player's connection.
        deliver(registration, payload, local ? mc.player : null);
    }

    private static PayloadRegistrar.Registration<?> registration(CustomPacketPayload payload, boolean toServer) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unknown custom packet payload: " + payload.type().id());
        if (registration.toServer() != toServer) throw new IllegalStateException("Payload " + payload.type().id()
                + " may not be sent to the " + (toServer ? "server" : "client") + ": it is registered for the other direction");
        return registration;
    }

    /** Encodes, decodes (the whole buffer must be read) and, when there is a receiver, calls the handler. */
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload, Player receiver) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, PacketDistributor.<T>cast(payload));
        T decoded = registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + registration.type().id() + " left " + buf.readableBytes() + " bytes unread");
        if (receiver != null) registration.handler().handle(decoded, new Context(receiver));
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object payload) {
        return (T) payload;
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // Runs the task at once on the caller's thread; NeoForge queues it for the main
            // thread.
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
