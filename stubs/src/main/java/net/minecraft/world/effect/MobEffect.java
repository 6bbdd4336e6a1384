// Stand-in for Minecraft's MobEffect: a status effect kind, by its id.
package net.minecraft.world.effect;

public class MobEffect {
    private String descriptionId = "effect.unregistered";

    /**
     * Category and color are dropped here; Minecraft's MobEffect keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    MobEffect named(String descriptionId) {
        this.descriptionId = descriptionId;
        return this;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
