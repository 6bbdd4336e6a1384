package net.welsavan.burningboundblitz.item.custom;

import java.util.function.Consumer;

import net.welsavan.burningboundblitz.item.client.CinderguardRenderer;
import net.welsavan.burningboundblitz.ultimate.UltimateData;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Tier;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * The tier-A guard breaker: Emberfang's ultimate falloff, plus its charged attack's rule that
 * armor raises the damage.
 */
public class CinderguardBreakerItem extends FireClaymoreItem {

    public CinderguardBreakerItem(Tier tier, Properties properties, UltimateData ultimateData) {
        super(tier, properties, ultimateData);
    }

    @Override
    protected double getUltimateRadius() {
        // Blast radius in blocks. The falloff below reaches exactly zero at this edge, where d² =
        // 25.
        return 5.0;
    }

    /**
     * 10 x (1 - d²/25) + 2 x armor, uncapped: armor 10 at 3 blocks gives 6.4 + 20 = 26.4.
     */
    @Override
    protected float getUltimateDamage(LivingEntity target, double distanceSqr) {
        // The armor term comes on top of the falloff, so a target at the edge with armor 20 still
        // takes 40.
        return 10.0f * (float) (1.0 - distanceSqr / 25.0) + 2.0f * target.getArmorValue();
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // This supplies the claymore's GeckoLib item renderer on the client.
        consumer.accept(new IClientItemExtensions() {
            private CinderguardRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and reused afterward.
                if (renderer == null) {
                    renderer = new CinderguardRenderer();
                }
                return renderer;
            }
        });
    }
}
