// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.phys;

/** An immutable 3D vector of doubles (positions, motions, directions). */
public class Vec3 {
    /** (0, 0, 0). */
    public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);

    /** The x component. */
    public final double x;
    /** The y component. */
    public final double y;
    /** The z component. */
    public final double z;

    /** The vector (x, y, z). */
    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** This plus v. */
    public Vec3 add(Vec3 v) {
        return add(v.x, v.y, v.z);
    }

    /** This plus (dx, dy, dz). */
    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    /** This minus v. */
    public Vec3 subtract(Vec3 v) {
        return subtract(v.x, v.y, v.z);
    }

    /** This minus (dx, dy, dz). */
    public Vec3 subtract(double dx, double dy, double dz) {
        return add(-dx, -dy, -dz);
    }

    /** This times f. */
    public Vec3 scale(double f) {
        return new Vec3(x * f, y * f, z * f);
    }

    /** The unit vector in this direction, or ZERO for a (near) zero vector. */
    public Vec3 normalize() {
        double len = length();
        return len < 1.0E-4 ? ZERO : new Vec3(x / len, y / len, z / len);
    }

    /** Dot product. */
    public double dot(Vec3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    /** Cross product this x v. */
    public Vec3 cross(Vec3 v) {
        return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    /** Length. */
    public double length() {
        return Math.sqrt(lengthSqr());
    }

    /** Squared length. */
    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    /** Distance to v. */
    public double distanceTo(Vec3 v) {
        return Math.sqrt(distanceToSqr(v));
    }

    /** Squared distance to v. */
    public double distanceToSqr(Vec3 v) {
        return distanceToSqr(v.x, v.y, v.z);
    }

    /** Squared distance to (px, py, pz). */
    public double distanceToSqr(double px, double py, double pz) {
        double dx = px - x;
        double dy = py - y;
        double dz = pz - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The point a fraction t of the way from this to v. */
    public Vec3 lerp(Vec3 v, double t) {
        return new Vec3(x + (v.x - x) * t, y + (v.y - y) * t, z + (v.z - z) * t);
    }

    /** Equal when all components are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    /** Hash of the components. */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    /** "(x, y, z)". */
    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
