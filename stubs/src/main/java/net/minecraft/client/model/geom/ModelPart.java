// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.model.geom;

import java.util.Locale;

/** One movable part of a model: its pivot position and rotation (radians). */
public class ModelPart {
    /** Pivot x. */
    public float x;
    /** Pivot y. */
    public float y;
    /** Pivot z. */
    public float z;
    /** Rotation about X in radians. */
    public float xRot;
    /** Rotation about Y in radians. */
    public float yRot;
    /** Rotation about Z in radians. */
    public float zRot;

    /** Sets the pivot. */
    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Sets the rotation. */
    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** "pos=(x, y, z) rot=(xRot, yRot, zRot)". */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "pos=(%.2f, %.2f, %.2f) rot=(%.3f, %.3f, %.3f)", x, y, z, xRot, yRot, zRot);
    }
}
