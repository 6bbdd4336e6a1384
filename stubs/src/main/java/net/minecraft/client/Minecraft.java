// Stand-in for Minecraft's client singleton: level, player, options, open screen, renderers; one client tick and one recorded frame.
package net.minecraft.client;

import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;

    private final Window window = new Window();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderTarget mainRenderTarget = new TextureTarget(window.getWidth(), window.getHeight(), true, false);
    @Nullable
    private MinecraftServer singleplayerServer;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        // Created lazily here; the game sets the instance in its constructor at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    @Nullable
    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Stand-in: the integrated server this client plays on. */
    public void setSingleplayerServer(@Nullable MinecraftServer server) {
        this.singleplayerServer = server;
    }

    /** Closes the open screen (removed), then opens the new one (init at the GUI size); prints [screen]. */
    public void setScreen(@Nullable Screen next) {
        Screen old = screen;
        if (old != null) old.removed();
        // Here null just clears the screen; the game instead opens the title screen when no level
        // is loaded, or the death screen for a dead player.
        screen = next;
        if (next != null) {
            System.out.println("[screen] " + next.getClass().getSimpleName());
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else if (old != null) {
            System.out.println("[screen] closed");
        }
    }

    /** Stand-in: the client's part of one game tick. */
    public void tick() {
        if (level != null) level.tickEntities();
        // Only the Post event fires here; NeoForge's client also posts ClientTickEvent.Pre at the
        // start of the tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (screen != null) screen.tick();
        if (level != null) level.tickParticles();
    }

    /** Stand-in: renders one frame and returns the recorded drawing, one call a line. */
    public List<String> renderFrame(Iterable<? extends Entity> entities) {
        GuiGraphics graphics = new GuiGraphics(this);
        for (Entity entity : entities) {
            EntityRenderer<?> renderer = EntityRenderers.getRenderer(entity.getType());
            if (renderer != null) renderer.renderStandIn(entity, graphics);
            else graphics.record("entity " + EntityType.getKey(entity.getType()) + " #" + entity.getId());
        }
        RenderGuiEvent.Pre pre = new RenderGuiEvent.Pre(graphics);
        NeoForge.EVENT_BUS.post(pre);
        if (!pre.isCanceled()) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (screen != null) {
            graphics.record("screen " + screen.getClass().getSimpleName());
            screen.render(graphics, 0, 0, 1.0F);
        }
        return graphics.lines();
    }
}
