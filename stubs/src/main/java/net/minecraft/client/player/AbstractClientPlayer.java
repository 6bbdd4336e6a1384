// Stand-in for Minecraft's AbstractClientPlayer: a Player on the client with a skin (the default wide Steve skin).
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private PlayerSkin skin = new PlayerSkin(
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);

    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name, inventory);
    }

    /**
     * Always the Steve skin, unlike Minecraft's per-player skin.
     */
    public PlayerSkin getSkin() {
        return skin;
    }

    /** What the view's FOV is multiplied by: 1, as the stand-in has no sprinting, flying, speed attribute or zoom. */
    public float getFieldOfViewModifier() {
        return 1.0F;
    }
}
