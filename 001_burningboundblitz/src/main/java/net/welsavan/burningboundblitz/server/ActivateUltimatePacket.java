/*
 * Handles a field-less client request to fire the ultimate of the weapon in the main hand. If that
 * item is an AnimatedItem and is ready, its rage is reset and an UltimateEntity owned by the
 * player is added to the world. The player is then made invulnerable, only that player is sent the
 * animation packet, and a pending ultimate is queued for the ultimate's duration in ticks. Any
 * other item, or a weapon that is not ready, leaves everything unchanged.
 */
package net.welsavan.burningboundblitz.server;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.welsavan.burningboundblitz.ultimate.animation.PlayUltimateAnimationPacket;
import net.welsavan.burningboundblitz.util.UltimateDelayHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record ActivateUltimatePacket() implements CustomPacketPayload {

    public static final Type<ActivateUltimatePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "activate_ultimate"));

    public static final StreamCodec<FriendlyByteBuf, ActivateUltimatePacket> STREAM_CODEC =
            StreamCodec.unit(new ActivateUltimatePacket());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ActivateUltimatePacket msg, IPayloadContext ctx) {
        // The player, the inventory and the world are only touched inside work queued on the main
        // thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player == null) return;

            ItemStack stack = player
                    .getMainHandItem();
            if (stack.getItem() instanceof AnimatedItem weapon) {

                if (weapon.isReady(stack)) {
                    UltimateType type = weapon.getUltimateType(stack);
                    weapon.resetRage(stack);
                    UltimateEntity ultimateEntity =
                            new UltimateEntity(ModEntities.ULTIMATE_ENTITY.get(), player.level());

                    ultimateEntity.setOwnerUUID(player.getUUID());

                    player.level().addFreshEntity(ultimateEntity);
                    player.setInvulnerable(true);

                    PacketDistributor.sendToPlayer(
                            player,
                            new PlayUltimateAnimationPacket(player.getUUID(), type)
                    );
                    // Seconds become ticks at 20 per second, so a 5-second ultimate is queued for
                    // 100 ticks.
                    int delayTicks = type.getDurationSeconds() * 20;
                    UltimateDelayHandler.addPendingUltimate(player.getUUID(), delayTicks);
                }
            }
        });
    }
}
