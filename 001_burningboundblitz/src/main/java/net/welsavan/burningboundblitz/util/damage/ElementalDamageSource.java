/*
 * A damage source that also carries a display style and an element. DamageNumberHandler detects it
 * with instanceof and reads both getters in place of the vanilla colour lookup.
 */
package net.welsavan.burningboundblitz.util.damage;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class ElementalDamageSource extends DamageSource {
    private final DamageStyle style;
    private final ElementType element;

    public ElementalDamageSource(Holder<DamageType> type, @Nullable Entity attacker,
                                 DamageStyle style, ElementType element) {
        // The attacker is both the causing and the direct entity, with no source position, so
        // getEntity returns the attacker that the number handler checks for being a player.
        super(type, attacker, attacker, null);
        this.style = style;
        this.element = element;
    }

    public DamageStyle getDamageStyle() {
        return style;
    }

    public ElementType getElementType() {
        return element;
    }
}
