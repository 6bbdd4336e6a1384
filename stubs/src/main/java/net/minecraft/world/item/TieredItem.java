// Stand-in for Minecraft's TieredItem: an item made of a tool Tier.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        // The game also sets the durability from tier.getUses().
        super(properties);
        this.tier = tier;
    }
}
