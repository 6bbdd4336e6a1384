// Stand-in for Minecraft's Attributes: the vanilla attributes (Holders, as in 1.21.1).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);
    public static final Holder<Attribute> GRAVITY = register("gravity", 0.08);

    private Attributes() {
    }

    private static Holder<Attribute> register(String name, double defaultValue) {
        // A direct, unregistered holder with no value range; the game registers RangedAttributes
        // that clamp values.
        return Holder.direct(new Attribute("attribute.name.generic." + name, defaultValue));
    }
}
