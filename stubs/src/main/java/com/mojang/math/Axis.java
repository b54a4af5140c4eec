// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis that turns an angle into a joml quaternion. */
@FunctionalInterface
public interface Axis {
    /** Positive X. */
    Axis XP = r -> new Quaternionf().rotationX(r);
    /** Negative X. */
    Axis XN = r -> new Quaternionf().rotationX(-r);
    /** Positive Y. */
    Axis YP = r -> new Quaternionf().rotationY(r);
    /** Positive Z. */
    Axis ZP = r -> new Quaternionf().rotationZ(r);
    /** Negative Z. */
    Axis ZN = r -> new Quaternionf().rotationZ(-r);

    /** A rotation of the given radians about this axis. */
    Quaternionf rotation(float radians);

    /** A rotation of the given degrees about this axis. */
    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
