package net.welsavan.burningboundblitz.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs each ultimate once its cutscene has played: ActivateUltimatePacket hands over the delay in
 * ticks, and each server tick counts it down.
 */
@EventBusSubscriber(modid = "burningboundblitz")
public class UltimateDelayHandler {
    /**
     * Ticks left per player UUID; in memory only, so a pending ultimate is lost on restart.
     */
    private static final Map<UUID, Integer> pendingUltimates = new HashMap<>();

    /**
     * Ticks left per task that an ultimate schedules for later, in memory only as well.
     */
    private static final Map<Runnable, Integer> scheduledTasks = new LinkedHashMap<>();

    /**
     * Runs the task after the given number of server ticks, or at once for none.
     */
    public static void schedule(int delayTicks, Runnable task) {
        // A delay of zero or less runs the task at once, inside the caller's own call.
        if (delayTicks <= 0) {
            task.run();
        } else {
            // The task itself is the key, so scheduling the same Runnable again replaces its
            // delay. Tasks due on the same tick run in insertion order.
            scheduledTasks.put(task, delayTicks);
        }
    }

    /**
     * A second call for the same player replaces the delay rather than queueing another ultimate.
     */
    public static void addPendingUltimate(UUID playerId, int delayTicks) {
        // Unlike schedule, a delay of 0 still waits for the next server tick.
        pendingUltimates.put(playerId, delayTicks);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Scheduled tasks count down first, so one scheduled by an ultimate below waits its full
        // delay.
        List<Runnable> dueTasks = new ArrayList<>();
        // Example: a delay of 3 runs on the third server tick after it was scheduled.
        for (Map.Entry<Runnable, Integer> entry : scheduledTasks.entrySet()) {
            int ticksLeft = entry.getValue() - 1;
            entry.setValue(ticksLeft);
            if (ticksLeft <= 0) {
                dueTasks.add(entry.getKey());
            }
        }
        // Due tasks are collected first and run afterward. A task added while they run starts its
        // countdown on the next tick.
        for (Runnable task : dueTasks) {
            scheduledTasks.remove(task);
            task.run();
        }

        List<UUID> due = new ArrayList<>();
        for (Map.Entry<UUID, Integer> entry : pendingUltimates.entrySet()) {
            int ticksLeft = entry.getValue() - 1;
            entry.setValue(ticksLeft);
            if (ticksLeft <= 0) {
                due.add(entry.getKey());
            }
        }

        // Removed before running, so the attack's own events cannot touch the map mid-loop.
        for (UUID playerId : due) {
            pendingUltimates.remove(playerId);
            runUltimate(event.getServer(), playerId);
        }
    }

    /**
     * Removes the player's figures, then runs the ultimate of the weapon in the main hand.
     */
    private static void runUltimate(MinecraftServer server, UUID playerId) {
        // A player who left in the meantime gets nothing.
        ServerPlayer player = server.getPlayerList().getPlayer(playerId);
        if (player == null) return;

        // The figure stands where the player stands, so it goes first: the attack would otherwise
        // take it for the nearest target.
        List<UltimateEntity> figures = player.level().getEntitiesOfClass(UltimateEntity.class,
                player.getBoundingBox().inflate(16.0), e -> playerId.equals(e.getOwnerUUID()));
        // Only figures owned by this player within 16 blocks of the player's box are found; any
        // farther away are left.
        for (UltimateEntity figure : figures) {
            figure.discard();
        }

        // The weapon is read now, so it is the one in the main hand when the cutscene ends.
        ItemStack stack = player.getMainHandItem();
        // A held item that is not an AnimatedItem gets no attack, but the figures have still been
        // removed.
        if (stack.getItem() instanceof AnimatedItem animated) {
            animated.performUltimateAttack(player.level(), player, stack);
        }

        // Invulnerability is cleared whatever the held item, even when no attack ran.
        player.setInvulnerable(false);
    }
}
