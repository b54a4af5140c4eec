// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

/** An immutable triple of ints. Equal when x, y and z are equal. */
public class Vec3i implements Comparable<Vec3i> {
    /** (0, 0, 0). */
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    /** The triple (x, y, z). */
    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The x value. */
    public int getX() {
        return x;
    }

    /** The y value. */
    public int getY() {
        return y;
    }

    /** The z value. */
    public int getZ() {
        return z;
    }

    /** Squared distance to another triple. */
    public double distSqr(Vec3i other) {
        double dx = x - other.getX();
        double dy = y - other.getY();
        double dz = z - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    /** Equal when x, y and z are equal (any Vec3i subclass). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.getX() == x && v.getY() == y && v.getZ() == z;
    }

    /** Hash of x, y, z. */
    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    /** Orders by y, then z, then x. */
    @Override
    public int compareTo(Vec3i o) {
        if (y != o.getY()) {
            return Integer.compare(y, o.getY());
        }
        if (z != o.getZ()) {
            return Integer.compare(z, o.getZ());
        }
        return Integer.compare(x, o.getX());
    }

    /** "[x, y, z]". */
    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
