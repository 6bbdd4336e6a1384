// Stand-in for NeoForge's ModConfigSpec: config values by path with their defaults, built by a Builder.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** Stand-in for the config screen: sets the value at KEY from text; false for an unknown key or a text that does not fit. */
    public boolean set(String key, String text) {
        ConfigValue<?> value = values.get(key);
        return value != null && value.setFromText(text);
    }

    /** Each key with its current value, as the config screen lists them. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        values.forEach((key, value) -> sb.append(sb.isEmpty() ? "" : " ").append(key).append('=').append(value.get()));
        return sb.toString();
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Lines are dropped in this stub; NeoForge attaches them to the next defined value.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            if (values.putIfAbsent(path, value) != null) throw new IllegalArgumentException("Duplicate config path " + path);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        abstract boolean setFromText(String text);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        @Override
        boolean setFromText(String text) {
            if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) return false;
            set(Boolean.parseBoolean(text));
            return true;
        }
    }
}
