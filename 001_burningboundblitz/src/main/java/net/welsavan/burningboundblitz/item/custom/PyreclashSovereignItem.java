/*
 * Sets only the blast's reach and its damage curve, and gives the item its GeckoLib renderer;
 * rage, the tooltip and the blast itself come from FireClaymoreItem.
 */
package net.welsavan.burningboundblitz.item.custom;

import java.util.function.Consumer;

import net.welsavan.burningboundblitz.item.client.PyreclashRenderer;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Tier;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * The final-tier claymore: Emberfang's ultimate with a wider reach.
 */
public class PyreclashSovereignItem extends FireClaymoreItem {

    public PyreclashSovereignItem(Tier tier, Properties properties, UltimateData ultimateData) {
        super(tier, properties, ultimateData);
    }

    @Override
    protected double getUltimateRadius() {
        // FireClaymoreItem uses this both to size the search box and to filter targets by squared
        // distance, so the blast reaches at most 8 blocks (64 squared).
        return 8.0;
    }

    /**
     * 20 x (1 - d²/64): 20 at the player, 15 at 4 blocks, 0 at 8.
     */
    @Override
    protected float getUltimateDamage(LivingEntity target, double distanceSqr) {
        // Since targets are at most 64 squared blocks away, the result stays between 0 and 20; a
        // target at 6 blocks gets 20 x (1 - 36/64) = 8.75.
        return 20.0f * (float) (1.0 - distanceSqr / 64.0);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Held by this extensions object so that later requests return the same renderer.
            private PyreclashRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and reused afterward.
                if (renderer == null) {
                    renderer = new PyreclashRenderer();
                }
                return renderer;
            }
        });
    }
}
