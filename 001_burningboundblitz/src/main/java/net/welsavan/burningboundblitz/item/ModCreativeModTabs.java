/*
 * Registers one creative mode tab under the burningboundblitz namespace that lists the mod's
 * items. The tab's contents are built lazily from ModItems holders, so they are resolved only when
 * the tab is shown, after items are registered. register must be called with the mod event bus or
 * the tab never exists.
 */
package net.welsavan.burningboundblitz.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModTabs {
    /**
     * Entries added to this register are only created once the register is attached to an event
     * bus through register below.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "burningboundblitz");

    /**
     * The icon supplier and displayItems lambda call get on item holders only when run, so this
     * field can be initialised before items are registered.
     */
    public static final Supplier<CreativeModeTab> BBB = CREATIVE_MODE_TAB.register("burningboundblitz",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack(ModItems.CLAYMORE_BLANK.get()))
                    .title(Component.translatable("creativetab.burningboundblitz"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Items appear in the tab in the order accepted here; reordering these
                        // lines reorders the tab.
                        output.accept(ModItems.IRON_ROD.get());

                        // Claymore line: essences, the smithing template, the claymore blank and
                        // the claymore weapons.
                        output.accept(ModItems.BLANK_ESSENCE.get());
                        output.accept(ModItems.FORMSTEEL.get());
                        output.accept(ModItems.ESSENCE_UPGRADE.get());
                        output.accept(ModItems.FIRE_ESSENCE.get());
                        output.accept(ModItems.EXPLOSION_ESSENCE.get());
                        output.accept(ModItems.HEAT_ESSENCE.get());
                        output.accept(ModItems.CLAYMORE_BLANK.get());
                        output.accept(ModItems.FIRE_CLAYMORE.get());
                        output.accept(ModItems.EXPLOSION_CLAYMORE.get());
                        output.accept(ModItems.HEAT_CLAYMORE.get());
                        output.accept(ModItems.PYRECLASH_SOVEREIGN.get());
                        output.accept(ModItems.EMBERFANG_CLEAVER.get());
                        output.accept(ModItems.CINDERGUARD_BREAKER.get());

                        // Bow line: bow essences, the bow blank, plain bows and the two ultimate
                        // bows.
                        output.accept(ModItems.NIGHT_ESSENCE.get());
                        output.accept(ModItems.STAR_ESSENCE.get());
                        output.accept(ModItems.SKY_ESSENCE.get());
                        output.accept(ModItems.BOW_BLANK.get());
                        output.accept(ModItems.NIGHT_BOW.get());
                        output.accept(ModItems.STAR_BOW.get());
                        output.accept(ModItems.SKY_BOW.get());
                        output.accept(ModItems.ABYSSAL_ECLIPSE.get());
                        output.accept(ModItems.COMET_BOW.get());
                        output.accept(ModItems.RIFTPIERCER_LONGBOW.get());

                        // Pistol line: pistol essences, the pistol blank and its pistols; an item
                        // registered in ModItems but not accepted here is missing from the tab.
                        output.accept(ModItems.MANA_ESSENCE.get());
                        output.accept(ModItems.HEX_ESSENCE.get());
                        output.accept(ModItems.PISTOL_BLANK.get());
                        output.accept(ModItems.MANA_PISTOL.get());
                        output.accept(ModItems.HEX_PISTOL.get());
                        output.accept(ModItems.MANABURST_PISTOL.get());
                        output.accept(ModItems.HEXFLARE_REVOLVER.get());
                    }).build());


    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
