/*
 * Immutable set of tuning values for one ultimate item, all fixed in the constructor.
 * DamageListener reads chargePerDamage to turn damage into rage, and AnimatedItem reads the type
 * to pick the cutscene; maxCharge, chargePerDamage and passiveCharge are also public fields.
 */
package net.welsavan.burningboundblitz.ultimate;

public class UltimateData {
    public final int maxCharge;
    public final int chargePerDamage;
    public final int passiveCharge;
    private final UltimateType type;
    private final int maxRage;
    private final int ultimateDurationSeconds;
    private final int activationThreshold;

    public UltimateData(UltimateType type, int maxCharge, int chargePerDamage, int passiveCharge, int maxRage, int ultimateDurationSeconds, int activationThreshold) {
        this.type = type;
        this.maxCharge = maxCharge;
        this.chargePerDamage = chargePerDamage;
        this.passiveCharge = passiveCharge;
        this.maxRage = maxRage;
        this.ultimateDurationSeconds = ultimateDurationSeconds;
        this.activationThreshold = activationThreshold;
    }

    public int getMaxRage() {
        return maxRage;
    }

    public int getUltimateDurationSeconds() {
        return ultimateDurationSeconds;
    }

    public int getChargePerDamage() {
        return chargePerDamage;
    }

    public int getActivationThreshold() {
        return activationThreshold;
    }

    public UltimateType getType(){
        return type;
    }

    /**
     * Same value as getUltimateDurationSeconds; the cutscene length comes from UltimateType
     * instead.
     */
    public int getDuration() {
        return ultimateDurationSeconds;
    }



}
