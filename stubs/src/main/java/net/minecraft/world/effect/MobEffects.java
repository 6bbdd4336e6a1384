// Stand-in for Minecraft's MobEffects: the vanilla effects the mod applies (Holders, as in 1.21.1).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        // This is a direct holder that is never registered; Minecraft's effects are registry
        // references.
        return Holder.direct(new MobEffect(category, color).named("effect.minecraft." + name));
    }
}
