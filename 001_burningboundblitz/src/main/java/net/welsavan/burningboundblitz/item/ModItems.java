/*
 * Registers every item of the mod through one deferred item register. Eight weapons carry an
 * UltimateData built from an UltimateType and six numbers; the three claymores also get a tool
 * tier and sword attributes, while the bows and pistols stack to one. The remaining entries are
 * plain items with no behaviour of their own, plus one smithing template. Suppliers run only when
 * the register is attached via register and the registry event fires, so field order does not
 * decide creation order.
 */
package net.welsavan.burningboundblitz.item;

import java.util.List;

import net.welsavan.burningboundblitz.EnumParams;
import net.welsavan.burningboundblitz.item.custom.AbyssalEclipseItem;
import net.welsavan.burningboundblitz.item.custom.CinderguardBreakerItem;
import net.welsavan.burningboundblitz.item.custom.CometBowItem;
import net.welsavan.burningboundblitz.item.custom.EmberfangCleaverItem;
import net.welsavan.burningboundblitz.item.custom.HexflareRevolverItem;
import net.welsavan.burningboundblitz.item.custom.ManaburstPistolItem;
import net.welsavan.burningboundblitz.item.custom.PyreclashSovereignItem;
import net.welsavan.burningboundblitz.item.custom.RiftpiercerLongbowItem;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.welsavan.burningboundblitz.ultimate.UltimateType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Every id below lives under the burningboundblitz namespace, matching the paths used
     * elsewhere for textures and models.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("burningboundblitz");

    /**
     * createAttributes adds the tier's 4 damage bonus to 7, giving an 11 attack damage modifier
     * over the player's base, and -3 speed leaves 1.0 attacks per second. Rarity comes from
     * EnumParams rather than a built-in Rarity constant.
     */
    public static final DeferredHolder<Item, PyreclashSovereignItem> PYRECLASH_SOVEREIGN = ITEMS.register("pyreclash_sovereign", () -> new PyreclashSovereignItem(ModToolTiers.BBBM_FINAL, new Item.Properties().rarity(EnumParams.getLegendaryRarity()).attributes(SwordItem.createAttributes(ModToolTiers.BBBM_FINAL, 7, -3f)), new UltimateData(UltimateType.PYRECLASH_SOVEREIGN, 10000, 3, 0, 10000, 3, 0)));
    /**
     * BBBM_A with damage 4 gives an 8 attack damage modifier, lower than the sovereign's 11 at the
     * same speed.
     */
    public static final DeferredHolder<Item, EmberfangCleaverItem> EMBERFANG_CLEAVER = ITEMS.register("emberfang_cleaver", ()-> new EmberfangCleaverItem(ModToolTiers.BBBM_A, new Item.Properties().rarity(Rarity.EPIC).attributes(SwordItem.createAttributes(ModToolTiers.BBBM_A, 4, -3f)), new UltimateData(UltimateType.EMBERFANG_CLEAVER, 10000, 3, 0, 10000, 3, 0)));
    public static final DeferredHolder<Item, CinderguardBreakerItem> CINDERGUARD_BREAKER = ITEMS.register("cinderguard_breaker", ()-> new CinderguardBreakerItem(ModToolTiers.BBBM_A, new Item.Properties().rarity(Rarity.EPIC).attributes(SwordItem.createAttributes(ModToolTiers.BBBM_A, 4, -3f)), new UltimateData(UltimateType.CINDERGUARD_BREAKER, 10000, 3, 0, 10000, 3, 0)));
    /**
     * Declared as DeferredHolder of Item, so callers see a plain Item and must cast to reach
     * AbyssalEclipseItem methods; the same holds for the other bow and pistol holders.
     */
    public static final DeferredHolder<Item, Item> ABYSSAL_ECLIPSE = ITEMS.register("abyssal_eclipse", ()-> new AbyssalEclipseItem(new Item.Properties().rarity(EnumParams.getLegendaryRarity()).stacksTo(1), new UltimateData(UltimateType.ABYSSAL_ECLIPSE, 10000, 3, 0, 10000, 3, 0)));
    public static final DeferredHolder<Item, Item> COMET_BOW = ITEMS.register("comet_bow", ()-> new CometBowItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1), new UltimateData(UltimateType.COMET_BOW, 10000, 3, 0, 10000, 3, 0)));
    /**
     * The only entry whose UltimateData uses 5000 in the two large slots; all others pass 10000,
     * 3, 0, 10000, 3, 0.
     */
    public static final DeferredHolder<Item, Item> RIFTPIERCER_LONGBOW = ITEMS.register("riftpiercer_longbow", ()-> new RiftpiercerLongbowItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1), new UltimateData(UltimateType.RIFTPIERCER_LONGBOW, 5000, 3, 0, 5000, 3, 0)));
    public static final DeferredHolder<Item, Item> MANABURST_PISTOL = ITEMS.register("manaburst_pistol", ()-> new ManaburstPistolItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1), new UltimateData(UltimateType.MANABURST_PISTOL, 10000, 3, 0, 10000, 3, 0)));
    public static final DeferredHolder<Item, Item> HEXFLARE_REVOLVER = ITEMS.register("hexflare_revolver", ()-> new HexflareRevolverItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1), new UltimateData(UltimateType.HEXFLARE_REVOLVER, 10000, 3, 0, 10000, 3, 0)));

    /**
     * Blanks and essences below are plain Items whose use comes from recipes and data, not from
     * code here.
     */
    public static final DeferredItem<Item> CLAYMORE_BLANK = ITEMS.register("claymore_blank", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> BOW_BLANK = ITEMS.register("bow_blank", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> PISTOL_BLANK = ITEMS.register("pistol_blank", ()-> new Item(new Item.Properties()));

    public static final DeferredItem<Item> BLANK_ESSENCE = ITEMS.register("blank_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> FORMSTEEL = ITEMS.register("formsteel", ()-> new Item(new Item.Properties()));
    /**
     * The five translatable texts fill the template's tooltip and slot descriptions, so each key
     * needs a language entry or the raw key is shown. The two lists give the empty-slot icons
     * cycled in the base and addition slots, here one claymore icon and one essence icon.
     */
    public static final DeferredItem<Item> ESSENCE_UPGRADE = ITEMS.register("essence_upgrade", () -> new SmithingTemplateItem(
            Component.translatable("item.burningboundblitz.essence_upgrade.applies_to"),
            Component.translatable("item.burningboundblitz.essence_upgrade.ingredients"),
            Component.translatable("item.burningboundblitz.essence_upgrade.upgrade"),
            Component.translatable("item.burningboundblitz.essence_upgrade.base_slot_description"),
            Component.translatable("item.burningboundblitz.essence_upgrade.additions_slot_description"),
            List.of(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "item/empty_slot_claymore")),
            List.of(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "item/empty_slot_essence"))
    ));

    public static final DeferredItem<Item> EXPLOSION_ESSENCE = ITEMS.register("explosion_essence", ()-> new Item(new Item.Properties()));
    /**
     * Despite the name, this claymore is a plain Item with no tier or attack attributes, unlike
     * the three ultimate claymores above; the same is true of the plain bows and pistols below.
     */
    public static final DeferredItem<Item> EXPLOSION_CLAYMORE = ITEMS.register("explosion_claymore", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HEAT_ESSENCE = ITEMS.register("heat_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HEAT_CLAYMORE = ITEMS.register("heat_claymore", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> FIRE_ESSENCE = ITEMS.register("fire_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> FIRE_CLAYMORE = ITEMS.register("fire_claymore", ()-> new Item(new Item.Properties()));

    public static final DeferredItem<Item> IRON_ROD = ITEMS.register("iron_rod", ()-> new Item(new Item.Properties()));

    public static final DeferredItem<Item> NIGHT_ESSENCE = ITEMS.register("night_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> NIGHT_BOW = ITEMS.register("night_bow", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> STAR_ESSENCE = ITEMS.register("star_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> STAR_BOW = ITEMS.register("star_bow", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SKY_ESSENCE = ITEMS.register("sky_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SKY_BOW = ITEMS.register("sky_bow", ()-> new Item(new Item.Properties()));

    public static final DeferredItem<Item> MANA_ESSENCE = ITEMS.register("mana_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> MANA_PISTOL = ITEMS.register("mana_pistol", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HEX_ESSENCE = ITEMS.register("hex_essence", ()-> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HEX_PISTOL = ITEMS.register("hex_pistol", ()-> new Item(new Item.Properties()));


    /**
     * Attaches the register to the given bus, normally the mod event bus, so every supplier above
     * runs during registration.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
