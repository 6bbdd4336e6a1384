/*
 * Supplies GeckoLib resources for an UltimateEntity from the local client's own state rather than
 * from the entity passed in. Geometry and texture follow the viewing player's skin, and the
 * animation follows the item in that player's main hand. Every UltimateEntity drawn on one client
 * therefore looks the same and changes as soon as the viewer swaps skin or held item.
 */
package net.welsavan.burningboundblitz.entity.ultimate.client;

import net.welsavan.burningboundblitz.entity.ultimate.UltimateEntity;
import net.welsavan.burningboundblitz.ultimate.AnimatedItem;
import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.model.GeoModel;

public class UltimateEntityModel extends GeoModel<UltimateEntity> {
    @Override
    public ResourceLocation getModelResource(UltimateEntity ultimateEntity) {
        // The entity argument is ignored, so the result depends only on who is viewing.
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player instanceof AbstractClientPlayer clientPlayer) {
            String model = clientPlayer.getSkin().model().name();
            // Only a skin model named exactly SLIM picks the slim geometry; any other model name
            // falls to the normal one.
            if ("SLIM".equals(model)) {
                return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/ultimate_slim.geo.json");
            } else {
                return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/ultimate_normal.geo.json");
            }
        } else {
            // With no client player, normal geometry is used, paired with the fallback texture
            // below.
            return  ResourceLocation.fromNamespaceAndPath("burningboundblitz", "geo/ultimate_normal.geo.json");
        }
    }

    @Override
    public ResourceLocation getTextureResource(UltimateEntity ultimateEntity) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player instanceof AbstractClientPlayer clientPlayer) {
            return clientPlayer.getSkin().texture();
        } else {
            return ResourceLocation.fromNamespaceAndPath("burningboundblitz", "textures/entity/alex.png");
        }
    }

    @Override
    public ResourceLocation getAnimationResource(UltimateEntity ultimateEntity) {
        Minecraft mc = Minecraft.getInstance();
        ItemStack stack = mc.player.getMainHandItem();

        // The slim animation is the default, kept when the held item is not an AnimatedItem or
        // when its getUltimateType returns null.
        ResourceLocation animation = ResourceLocation.fromNamespaceAndPath("burningboundblitz", "animations/ultimate_slim.animation.json");

        if (stack.getItem() instanceof AnimatedItem animated) {
            UltimateType type = animated.getUltimateType(stack);
            if (type != null) {
                animation = type.getAnimation();
            }
        }
        return animation;
    }
}
