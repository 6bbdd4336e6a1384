// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, UUIDs) as entities save them.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /**
     * Kept as a UUID object, so toString prints its usual text; Minecraft stores four ints.
     */
    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        // Only a stored boolean reads true; Minecraft reads any nonzero number as true.
        return values.get(key) instanceof Boolean b && b;
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        if (!(values.get(key) instanceof UUID id)) throw new IllegalArgumentException("Not a UUID: " + key);
        return id;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** SNBT-like: {key:value,...} with suffixes L and b for long and boolean. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            Object v = e.getValue();
            String s = v instanceof Long ? v + "L"
                    : v instanceof Boolean b ? (b ? "1b" : "0b") : v instanceof String ? "\"" + v + "\"" : String.valueOf(v);
            sb.append(e.getKey()).append(':').append(s);
        }
        return sb.append('}').toString();
    }
}
