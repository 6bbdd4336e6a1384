/*
 * An empty class; VanillaDamageColors explicitly imports the vanilla DamageTypes, which takes
 * precedence over it.
 */
package net.welsavan.burningboundblitz.util.damage;

public class DamageTypes {
}
