// Stand-in for Minecraft's DeathMessageType: a plain class (not a Java enum) so that enum extensions can add constants.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.neoforged.neoforge.common.damagesource.IDeathMessageProvider;

public final class DeathMessageType {
    private static final Map<String, DeathMessageType> BY_NAME = new LinkedHashMap<>();

    public static final DeathMessageType DEFAULT = new DeathMessageType("default");
    public static final DeathMessageType FALL_VARIANTS = new DeathMessageType("fall_variants");
    public static final DeathMessageType INTENTIONAL_GAME_DESIGN = new DeathMessageType("intentional_game_design");

    static {
        extend("DEFAULT", DEFAULT);
        extend("FALL_VARIANTS", FALL_VARIANTS);
        extend("INTENTIONAL_GAME_DESIGN", INTENTIONAL_GAME_DESIGN);
    }

    private final String id;
    @Nullable
    private final IDeathMessageProvider provider;
    private String name;

    /**
     * Any code can call this public constructor. A constant not passed to extend keeps a null name
     * and toString, unlike a Java enum constant.
     */
    public DeathMessageType(String id) {
        this(id, null);
    }

    public DeathMessageType(String id, @Nullable IDeathMessageProvider provider) {
        this.id = id;
        this.provider = provider;
    }

    /** Stand-in hook: the loader adds an enum-extension constant under its name. */
    public static void extend(String name, DeathMessageType constant) {
        if (BY_NAME.containsKey(name)) throw new IllegalStateException("Duplicate DeathMessageType " + name);
        constant.name = name;
        BY_NAME.put(name, constant);
    }

    public static DeathMessageType valueOf(String name) {
        DeathMessageType type = BY_NAME.get(name);
        if (type == null) throw new IllegalArgumentException("No DeathMessageType constant " + name);
        return type;
    }

    public static DeathMessageType[] values() {
        return BY_NAME.values().toArray(new DeathMessageType[0]);
    }

    /** By serialized id, as damage type JSON names it. */
    public static DeathMessageType byId(String id) {
        for (DeathMessageType type : BY_NAME.values()) {
            if (type.id.equals(id)) return type;
        }
        throw new IllegalArgumentException("Unknown death message type: " + id);
    }

    public String getSerializedName() {
        return id;
    }

    /** Null for the vanilla types, which use the damage type's "death.attack.<msgId>" message. */
    @Nullable
    public IDeathMessageProvider deathMessageProvider() {
        return provider;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
