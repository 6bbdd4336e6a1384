// Stand-in for Minecraft's LocalPlayer: the client's own player, sharing its Inventory with the server player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name, inventory);
    }
}
