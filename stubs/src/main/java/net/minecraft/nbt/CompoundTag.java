// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A map from names to saved values (ints, floats, doubles, booleans, int arrays, UUIDs). Reading
 * a missing key, or a key holding another type, gives 0 / false / an empty array, as the game
 * does.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** An empty compound. */
    public CompoundTag() {
    }

    /** Stores an int. */
    public void putInt(String key, int v) {
        values.put(key, v);
    }

    /** Stores a float. */
    public void putFloat(String key, float v) {
        values.put(key, v);
    }

    /** Stores a double. */
    public void putDouble(String key, double v) {
        values.put(key, v);
    }

    /** Stores a boolean as a byte 1 or 0. */
    public void putBoolean(String key, boolean v) {
        values.put(key, (byte) (v ? 1 : 0));
    }

    /** Stores a copy of an int array. */
    public void putIntArray(String key, int[] v) {
        values.put(key, v.clone());
    }

    /** Stores a UUID as an int array of 4. */
    public void putUUID(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    /** The int under key, or 0. */
    public int getInt(String key) {
        return number(key).intValue();
    }

    /** The float under key, or 0. */
    public float getFloat(String key) {
        return number(key).floatValue();
    }

    /** The double under key, or 0. */
    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    /** True when the number under key is not 0. */
    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    /** A copy of the int array under key, or an empty array. */
    public int[] getIntArray(String key) {
        return values.get(key) instanceof int[] a ? a.clone() : new int[0];
    }

    /** True when key holds a UUID (an int array of 4). */
    public boolean hasUUID(String key) {
        return values.get(key) instanceof int[] a && a.length == 4;
    }

    /** The UUID under key; throws when there is none. */
    public UUID getUUID(String key) {
        if (!hasUUID(key)) {
            throw new IllegalArgumentException("No UUID under " + key);
        }
        int[] a = (int[]) values.get(key);
        long most = (long) a[0] << 32 | (a[1] & 0xFFFFFFFFL);
        long least = (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    /** True when key is present. */
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** The text form, e.g. {Age:3,Dmg:1.5f}. */
    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(e.getKey()).append(':').append(text(e.getValue()));
        }
        return sb.append('}').toString();
    }

    private static String text(Object v) {
        if (v instanceof Byte b) {
            return b + "b";
        } else if (v instanceof Float f) {
            return f + "f";
        } else if (v instanceof Double d) {
            return d + "d";
        } else if (v instanceof int[] a) {
            return "[I;" + Arrays.toString(a).replaceAll("[\\[\\] ]", "") + "]";
        }
        return String.valueOf(v);
    }

    /** Equal when both hold equal values under the same keys. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag other) || other.values.size() != values.size()) {
            return false;
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object mine = e.getValue();
            Object theirs = other.values.get(e.getKey());
            if (!Arrays.deepEquals(new Object[] {mine}, new Object[] {theirs})) {
                return false;
            }
        }
        return true;
    }

    /** Hash of the keys and values. */
    @Override
    public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] {e.getValue()});
        }
        return h;
    }

    /** Same as getAsString(). */
    @Override
    public String toString() {
        return getAsString();
    }
}
