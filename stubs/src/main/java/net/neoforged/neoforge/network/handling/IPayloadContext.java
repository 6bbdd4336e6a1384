// Stand-in for NeoForge's IPayloadContext: the receiving side's player and its main-thread queue.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The ServerPlayer that sent it (on the server), or the client's own player (on the client). */
    Player player();

    /** Runs the work on the game thread; in the stand-in, the handler already runs there, so at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
