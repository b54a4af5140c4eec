// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/** The integer position of a block. Usable as a map key. */
public class BlockPos extends Vec3i {
    /** (0, 0, 0). */
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    /** The block at (x, y, z). */
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block containing the point (floors each coordinate). */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** The block containing the point. */
    public static BlockPos containing(Vec3 v) {
        return containing(v.x, v.y, v.z);
    }

    /** This position moved by (dx, dy, dz). */
    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    /** The block above. */
    public BlockPos above() {
        return offset(0, 1, 0);
    }

    /** This position (already immutable). */
    public BlockPos immutable() {
        return this;
    }

    /** "BlockPos{x=.., y=.., z=..}". */
    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
