// Stand-in for Minecraft's MinecraftServer: the integrated server with its overworld, players and server tick.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;

    public MinecraftServer() {
        overworld = new ServerLevel(this);
        playerList = new PlayerList(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Runs the task at once: the stand-in has one game thread and this is it. */
    public void execute(Runnable task) {
        task.run();
    }

    /** One server tick: each entity's tick, each player's hotbar inventoryTick, ServerTickEvent.Post, game time + 1. */
    public void tickServer() {
        for (ServerLevel level : getAllLevels()) level.tick();
        for (ServerPlayer player : playerList.getPlayers()) {
            Inventory inventory = player.getInventory();
            for (int slot = 0; slot < Inventory.SELECTION_SIZE; slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, player.level(), player, slot, slot == inventory.selected);
            }
        }
        // No Pre event is posted, unlike NeoForge.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        // Game time rises after entity ticks here, the game's before.
        for (ServerLevel level : getAllLevels()) level.setGameTime(level.getGameTime() + 1);
    }
}
