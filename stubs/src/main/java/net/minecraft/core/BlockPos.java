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

    /** The block at the given triple. */
    public BlockPos(Vec3i v) {
        this(v.getX(), v.getY(), v.getZ());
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

    /** This position moved by v. */
    public BlockPos offset(Vec3i v) {
        return offset(v.getX(), v.getY(), v.getZ());
    }

    /** This position minus v. */
    public BlockPos subtract(Vec3i v) {
        return offset(-v.getX(), -v.getY(), -v.getZ());
    }

    /** The block above. */
    public BlockPos above() {
        return relative(Direction.UP);
    }

    /** n blocks above. */
    public BlockPos above(int n) {
        return relative(Direction.UP, n);
    }

    /** The block below. */
    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    /** n blocks below. */
    public BlockPos below(int n) {
        return relative(Direction.DOWN, n);
    }

    /** The block to the north (-z). */
    public BlockPos north() {
        return relative(Direction.NORTH);
    }

    /** The block to the south (+z). */
    public BlockPos south() {
        return relative(Direction.SOUTH);
    }

    /** The block to the west (-x). */
    public BlockPos west() {
        return relative(Direction.WEST);
    }

    /** The block to the east (+x). */
    public BlockPos east() {
        return relative(Direction.EAST);
    }

    /** The neighbour on the given side. */
    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    /** n blocks towards the given side. */
    public BlockPos relative(Direction direction, int n) {
        return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    /** This position (already immutable). */
    public BlockPos immutable() {
        return this;
    }

    /** The centre point of the block. */
    public Vec3 getCenter() {
        return Vec3.atCenterOf(this);
    }

    /** Packs the position into one long (26 bits x, 12 bits y, 26 bits z). */
    public long asLong() {
        return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL);
    }

    /** Unpacks asLong(). */
    public static BlockPos of(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    /** "BlockPos{x=.., y=.., z=..}". */
    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
