// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/** An immutable axis-aligned box (entity hit boxes, search areas). */
public class AABB {
    /** Smallest x. */
    public final double minX;
    /** Smallest y. */
    public final double minY;
    /** Smallest z. */
    public final double minZ;
    /** Largest x. */
    public final double maxX;
    /** Largest y. */
    public final double maxY;
    /** Largest z. */
    public final double maxZ;

    /** The box between two corners (given in any order). */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    /** The unit box of a block. */
    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    /** Grown by d on every side. */
    public AABB inflate(double d) {
        return inflate(d, d, d);
    }

    /** Grown by (dx, dy, dz) on both sides of each axis. */
    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** Shrunk by d on every side. */
    public AABB deflate(double d) {
        return inflate(-d);
    }

    /** Stretched in the direction of v (only the side v points to moves). */
    public AABB expandTowards(Vec3 v) {
        return expandTowards(v.x, v.y, v.z);
    }

    /** Stretched by (dx, dy, dz) on the side each sign points to. */
    public AABB expandTowards(double dx, double dy, double dz) {
        double x1 = minX;
        double y1 = minY;
        double z1 = minZ;
        double x2 = maxX;
        double y2 = maxY;
        double z2 = maxZ;
        if (dx < 0) {
            x1 += dx;
        } else {
            x2 += dx;
        }
        if (dy < 0) {
            y1 += dy;
        } else {
            y2 += dy;
        }
        if (dz < 0) {
            z1 += dz;
        } else {
            z2 += dz;
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** Moved by (dx, dy, dz). */
    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** True when the boxes overlap (touching faces do not count). */
    public boolean intersects(AABB o) {
        return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ);
    }

    /** True when this box overlaps the given one. */
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }

    /** True when the point is inside (min inclusive, max exclusive). */
    public boolean contains(Vec3 v) {
        return contains(v.x, v.y, v.z);
    }

    /** True when the point is inside (min inclusive, max exclusive). */
    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    /** The centre point. */
    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    /**
     * Where the segment from-&gt;to first enters this box (from itself when it starts inside), by
     * the slab test; empty when it misses.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double[] o = {from.x, from.y, from.z};
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double tEnter = 0.0;
        double tExit = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (o[i] < min[i] || o[i] > max[i]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (min[i] - o[i]) / d[i];
            double t2 = (max[i] - o[i]) / d[i];
            tEnter = Math.max(tEnter, Math.min(t1, t2));
            tExit = Math.min(tExit, Math.max(t1, t2));
            if (tEnter > tExit) {
                return Optional.empty();
            }
        }
        return Optional.of(new Vec3(o[0] + d[0] * tEnter, o[1] + d[1] * tEnter, o[2] + d[2] * tEnter));
    }

    /** Equal when all bounds are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ
                && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    /** Hash of the bounds. */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** "AABB[x1, y1, z1] -&gt; [x2, y2, z2]". */
    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
