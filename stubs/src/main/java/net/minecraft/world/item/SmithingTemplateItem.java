// Stand-in for Minecraft's SmithingTemplateItem: a smithing upgrade template whose tooltip says what it does (slot icons and descriptions are not kept).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SmithingTemplateItem extends Item {
    private final Component appliesTo;
    private final Component ingredients;
    private final Component upgradeDescription;

    public SmithingTemplateItem(Component appliesTo, Component ingredients, Component upgradeDescription,
                                Component baseSlotDescription, Component additionsSlotDescription,
                                List<ResourceLocation> baseSlotEmptyIcons, List<ResourceLocation> additionalSlotEmptyIcons) {
        super(new Properties());
        this.appliesTo = appliesTo;
        this.ingredients = ingredients;
        this.upgradeDescription = upgradeDescription;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Three lines only; Minecraft's tooltip adds a blank line and "Applies to:"/"Ingredients:"
        // headings before the indented texts.
        tooltip.add(upgradeDescription.copy().withStyle(ChatFormatting.GRAY));
        tooltip.add(appliesTo.copy().withStyle(ChatFormatting.BLUE));
        tooltip.add(ingredients.copy().withStyle(ChatFormatting.BLUE));
    }
}
