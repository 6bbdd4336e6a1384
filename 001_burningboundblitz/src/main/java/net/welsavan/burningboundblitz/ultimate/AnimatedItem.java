package net.welsavan.burningboundblitz.ultimate;

import net.welsavan.burningboundblitz.ultimate.animation.PlayUltimateAnimationPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Items that build up rage from combat and spend it on an ultimate; implementations keep the rage
 * on the ItemStack passed in.
 */
public interface AnimatedItem {

    UltimateData getUltimateData();

    void addRage(ItemStack stack, int amount, Player player);
    int getRage(ItemStack stack);
    void resetRage(ItemStack stack);
    boolean isReady(ItemStack stack);
    void performUltimateAttack(Level level, Player player, ItemStack stack);

    default void activateUltimate(ItemStack stack, Player player) {
        if (player.level().isClientSide()) return; // server logic only
        Level level = player.level();
        UltimateData data = getUltimateData();
        if (data == null) return;
        // Singleplayer is judged only by this level holding exactly one player.
        boolean isSingleplayer = level.players().size() == 1;

        if (isSingleplayer) {
            // Singleplayer: the player's client shows the UltimateScreen cutscene
            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new PlayUltimateAnimationPacket(player.getUUID(), data.getType()));
            }
            // The attack runs before the rage reset, so performUltimateAttack can still read the
            // charge it spends.
            performUltimateAttack(level, player, stack);
            resetRage(stack);
        } else {
            // Multiplayer: perform attack immediately, no screen
            player.setInvulnerable(true);
            performUltimateAttack(level, player, stack);
            resetRage(stack);
            if (level instanceof ServerLevel serverLevel) {
                // Remove invulnerability in a task on the server thread
                // The task is queued on the server thread, so invulnerability lasts at least until
                // the current work ends.
                serverLevel.getServer().execute(() ->
                        player.setInvulnerable(false)
                );
            }
        }
    }

    /**
     * Returns null when the item has no UltimateData.
     */
    default UltimateType getUltimateType(ItemStack stack) {
        UltimateData data = getUltimateData();
        return data != null ? data.getType() : null;
    }


    default void renderHud(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {}
}
