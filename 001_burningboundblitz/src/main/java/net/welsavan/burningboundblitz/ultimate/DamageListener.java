/*
 * Converts damage a player deals into rage for the AnimatedItem stacks they carry. For every
 * incoming-damage event whose source entity is a player, the main-hand item gets the full charge
 * and any other such item in inventory slots 0 to 2 gets half, each through its own addRage.
 */
package net.welsavan.burningboundblitz.ultimate;

import net.welsavan.burningboundblitz.util.UltimateMultipliers;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "burningboundblitz")
public class DamageListener {

    @SubscribeEvent
    public static void onPlayerAttack(LivingIncomingDamageEvent event) {
        // Check if the source of the damage is a player
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        LivingEntity target = event.getEntity();
        int damage = (int) event.getAmount();

        // Apply ultimate multiplier
        float multiplier = UltimateMultipliers.getMultiplier(target);

        ItemStack mainStack = player.getMainHandItem();

        // --- Main Hand ---
        if (mainStack.getItem() instanceof AnimatedItem animated) {
            // Example: 7.9 damage truncates to 7; with chargePerDamage 2 and multiplier 1.5, 7 * 2
            // * 1.5 = 21 rage.
            int fullCharge = (int) (damage * animated.getUltimateData().getChargePerDamage() * multiplier);
            animated.addRage(mainStack, fullCharge, player);
        }

        // --- Inventory Slots 0–2 ---
        for (int i = 0; i <= 2; i++) {
            ItemStack slotStack = player.getInventory().getItem(i);
            // Reference check: when the selected hotbar slot is 0 to 2, its stack is the main-hand
            // object, so this keeps it from being charged a second time.
            if (slotStack == mainStack) continue; // skip main hand

            if (slotStack.getItem() instanceof AnimatedItem animated) {
                int halfCharge = (int) (damage * animated.getUltimateData().getChargePerDamage() * multiplier / 2);
                animated.addRage(slotStack, halfCharge, player);
            }
        }
    }
}
