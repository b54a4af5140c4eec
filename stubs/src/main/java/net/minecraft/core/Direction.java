// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

/** The six block faces, with their unit steps. */
public enum Direction {
    /** -y. */
    DOWN(0, -1, 0),
    /** +y. */
    UP(0, 1, 0),
    /** -z. */
    NORTH(0, 0, -1),
    /** +z. */
    SOUTH(0, 0, 1),
    /** -x. */
    WEST(-1, 0, 0),
    /** +x. */
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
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

    /** "up", "north", ... */
    @Override
    public String toString() {
        return getName();
    }
}
