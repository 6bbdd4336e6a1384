/*
 * Carries a single held or released flag from the client and, on the server thread, routes it by
 * the class of the main-hand item. The two comet-style bows pass it to their own handleCharging
 * along with their comet cap, and the longbow records it in ChargingTracker. The two pistols fire
 * one shot for each packet whose flag is true. The checks are independent ifs, so an item matching
 * none of these classes makes the packet do nothing.
 */
package net.welsavan.burningboundblitz.server;

import net.welsavan.burningboundblitz.item.custom.AbyssalEclipseItem;
import net.welsavan.burningboundblitz.item.custom.CometBowItem;
import net.welsavan.burningboundblitz.item.custom.HexflareRevolverItem;
import net.welsavan.burningboundblitz.item.custom.ManaburstPistolItem;
import net.welsavan.burningboundblitz.item.custom.RiftpiercerLongbowItem;
import net.welsavan.burningboundblitz.util.ChargingTracker;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Client report of whether the attack key is held; the effect depends on the main-hand item.
 */
public record ChargingStatePacket(boolean charging) implements CustomPacketPayload {

    public static final Type<ChargingStatePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "charging_state"));
    /**
     * The whole payload is one boolean, written and read back as a single byte.
     */
    public static final StreamCodec<FriendlyByteBuf, ChargingStatePacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> buf.writeBoolean(packet.charging),
                    buf -> new ChargingStatePacket(buf.readBoolean())
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ChargingStatePacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player =
                    (ServerPlayer) ctx.player();
            ItemStack stack = player.getMainHandItem();

            if (stack.getItem() instanceof CometBowItem bow) {
                int maxComets = bow.getMaxComets();
                // Each bow supplies its own comet cap, so one call shape serves both item classes.
                bow.handleCharging(stack, player, msg.charging, maxComets);
            }
            if (stack.getItem() instanceof AbyssalEclipseItem bow) {
                int maxComets = bow.getMaxComets();
                bow.handleCharging(stack, player, msg.charging, maxComets);
            }
            if (stack.getItem() instanceof RiftpiercerLongbowItem) {
                ChargingTracker.update(player, msg.charging);
            }
            // Only a press fires; a release packet is ignored by both pistols.
            if (stack.getItem() instanceof ManaburstPistolItem manaburstPistolItem && msg.charging) {
                // No shot is fired while the player is actively using this exact stack (an
                // identity check), and the return ends the whole queued task.
                if (player.isUsingItem() && player.getUseItem() == stack) return;
                manaburstPistolItem.shoot(player.level(), player, stack);
            }
            if (stack.getItem() instanceof HexflareRevolverItem hexflareRevolverItem && msg.charging) {
                if (player.isUsingItem() && player.getUseItem() == stack) return;
                hexflareRevolverItem.shoot(player.level(), player, stack);
            }
        });
    }
}
