// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/** The six block faces, with their unit steps. */
public enum Direction {
    /** -y. */
    DOWN(0, -1, 0, Axis.Y),
    /** +y. */
    UP(0, 1, 0, Axis.Y),
    /** -z. */
    NORTH(0, 0, -1, Axis.Z),
    /** +z. */
    SOUTH(0, 0, 1, Axis.Z),
    /** -x. */
    WEST(-1, 0, 0, Axis.X),
    /** +x. */
    EAST(1, 0, 0, Axis.X);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    /** x step (-1, 0 or 1). */
    public int getStepX() {
        return stepX;
    }

    /** y step. */
    public int getStepY() {
        return stepY;
    }

    /** z step. */
    public int getStepZ() {
        return stepZ;
    }

    /** The face pointing the other way. */
    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Lower-case name, e.g. "up". */
    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The face whose step best matches the vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    /** The face whose step best matches the vector. */
    public static Direction getNearest(Vec3 v) {
        return getNearest(v.x, v.y, v.z);
    }

    /** "up", "north", ... */
    @Override
    public String toString() {
        return getName();
    }

    /** The three axes. */
    public enum Axis {
        /** East-west. */
        X,
        /** Up-down. */
        Y,
        /** North-south. */
        Z;

        /** Picks the coordinate on this axis. */
        public double choose(double x, double y, double z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }
    }
}
