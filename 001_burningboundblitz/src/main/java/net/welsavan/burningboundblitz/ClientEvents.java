/*
 * Runs the mod's client-side frame and tick hooks on the game event bus. After the vanilla GUI is
 * drawn, it draws the mod HUD unless the player has hidden the GUI. On each client tick with a
 * world loaded, it advances the rift controllers, sends the attack-key state to the server, and
 * turns an ultimate key press into a server request.
 */
package net.welsavan.burningboundblitz;

import net.welsavan.burningboundblitz.hud.HudRenderer;
import net.welsavan.burningboundblitz.server.ChargingStatePacket;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "burningboundblitz", value = Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (!mc.options.hideGui) {
            HudRenderer.render(event.getGuiGraphics());
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing runs on the title screen or while joining, when the level or player is still
        // null.
        if (mc.level == null || mc.player == null) return;

        net.minecraft.client.player.LocalPlayer player = mc.player;
        net.welsavan.burningboundblitz.util.RiftControllerManager.tickAll();

        // Report every tick whether the attack key is held
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(new ChargingStatePacket(mc.options.keyAttack.isDown()));

        if (net.welsavan.burningboundblitz.ModKeyMappings.ULTIMATE_KEY.consumeClick()) {
            ItemStack stack = player.getMainHandItem();
                if (stack.getItem() instanceof net.welsavan.burningboundblitz.ultimate.AnimatedItem weapon) {
                    // A press while the held weapon is not ready, or while a screen is open, is
                    // still consumed here and is simply dropped.
                    if (weapon.isReady(stack) && mc.screen == null) {
                        net.neoforged.neoforge.network.PacketDistributor.sendToServer(new net.welsavan.burningboundblitz.server.ActivateUltimatePacket());
                    }
                }
        }
    }
}
