package net.welsavan.burningboundblitz.ultimate.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.welsavan.burningboundblitz.entity.ModEntities;
import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Cutscene overlay that draws a background and a dummy entity holding the local player's main-hand
 * item, then closes itself.
 */
public class UltimateScreen extends Screen {

    private final UltimateType type;
    private int ticksExisted = 0;
    private UltimateEntity dummyEntity;

    public UltimateScreen(UltimateType type) {
        super(Component.literal("Ultimate Cutscene"));
        this.type = type;

        Minecraft mc = Minecraft.getInstance();
        // Built from the current client level and player, so the screen must only be opened while
        // both are present.
        dummyEntity = new UltimateEntity(ModEntities.ULTIMATE_ENTITY.get(), mc.level);
        dummyEntity.setOwnerUUID(mc.player.getUUID());
    }

    @Override
    public boolean isPauseScreen() {
        // Not pausing keeps the game and this screen's tick running in singleplayer, which the
        // timed close depends on.
        return false;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false; // Cutscene cannot be skipped
    }

    @Override
    public void tick() {
        super.tick();
        ticksExisted++;

        // Example: a 2 second type closes after 40 ticks.
        if (ticksExisted >= this.type.getDurationSeconds() * 20) {
            Minecraft.getInstance().setScreen(null); // close cutscene
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The stack is read before the null check below, so a missing player would throw here.
        ItemStack stack = Minecraft.getInstance().player.getMainHandItem();
        Player player = Minecraft.getInstance().player;
        if (player != null && dummyEntity != null) {
            // Set the held item for rendering
            dummyEntity.setItemSlot(EquipmentSlot.MAINHAND, stack.copy());
        }
        // Fallback background when the held item has no ultimate type.
        ResourceLocation backgroundTexture = ResourceLocation.fromNamespaceAndPath(
                "burningboundblitz",
                "textures/gui/pyreclash_sovereign.png");
        // The background follows the currently held item, not the type this screen was opened
        // with.
        if (stack.getItem() instanceof AnimatedItem animated) {
            UltimateType type = animated.getUltimateType(stack);
            if (type != null) {
                backgroundTexture = type.getBackgroundTexture();
            }
        }
            RenderSystem.setShaderTexture(0, backgroundTexture);

            int guiWidth = this.width;
            int guiHeight = this.height;

            // Texture size
            int textureWidth = 1920;
            int textureHeight = 820;

            // Position to center the texture on screen
            int drawX = (guiWidth - textureWidth) / 2;
            int drawY = (guiHeight - textureHeight) / 2;

            // Clamp drawing width/height so it never goes off-screen
            int drawWidth = Math.min(textureWidth, guiWidth);
            int drawHeight = Math.min(textureHeight, guiHeight);

            int textureX = drawX < 0 ? -drawX : 0; // crop from left if needed
            int textureY = drawY < 0 ? -drawY : 0; // crop from top if needed

            // Draw the texture
            guiGraphics.blit(
                    backgroundTexture,
                    Math.max(drawX, 0),    // destination X (don’t go negative)
                    Math.max(drawY, 0),    // destination Y (don’t go negative)
                    textureX,             // texture crop X
                    textureY,             // texture crop Y
                    drawWidth,            // render width
                    drawHeight,           // render height
                    textureWidth,         // texture width
                    textureHeight         // texture height
            );

        // Render entity frame (for animation)
        int entityX = this.width / 2;
        // Entity anchor is 100 pixels below screen center.
        int entityY = this.height / 2+100;
        // Apply rotation to the entity (Quaternionf is used for rotation)
        Quaternionf cameraOrientation = new Quaternionf()
                .rotateX((float) Math.toRadians(0))
                .rotateY((float) Math.toRadians(0))
                .rotateZ((float) Math.toRadians(0));

        // 180 degrees around Y then Z turns the model to face the viewer and stay upright.
        Quaternionf entityOrientation  = new Quaternionf()
                .rotateY((float) Math.toRadians(180))
                .rotateZ((float) Math.toRadians(180));

        // Render the entity in the inventory
        InventoryScreen.renderEntityInInventory(
                guiGraphics,
                entityX, entityY,   // position on screen
                100,                // scale
                new Vector3f(0, 0, 0),      // translation
                entityOrientation,  // rotation
                cameraOrientation, // no camera angle for UI
                dummyEntity             // rendered entity
        );
    }
}
