// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A stack of transforms over joml matrices, as the renderers use it. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    /** A stack holding the identity transform. */
    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f()));
    }

    /** Moves the current transform. */
    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    /** Moves the current transform. */
    public void translate(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    /** Scales the current transform. */
    public void scale(float x, float y, float z) {
        poses.getLast().pose.scale(x, y, z);
    }

    /** Rotates the current transform. */
    public void mulPose(Quaternionf rotation) {
        poses.getLast().pose.rotate(rotation);
    }

    /** Saves a copy of the current transform. */
    public void pushPose() {
        poses.addLast(new Pose(new Matrix4f(poses.getLast().pose)));
    }

    /** Returns to the transform saved by the matching pushPose. */
    public void popPose() {
        if (poses.size() <= 1) {
            throw new IllegalStateException("PoseStack popped more than pushed");
        }
        poses.removeLast();
    }

    /** The current transform. */
    public Pose last() {
        return poses.getLast();
    }

    /** One transform: the position matrix. */
    public static final class Pose {
        /** The position matrix. */
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** The position matrix. */
        public Matrix4f pose() {
            return pose;
        }

        /** The translation, rotation (XYZ Euler, degrees) and scale of this transform, for traces. */
        public String describe() {
            Vector3f t = pose.getTranslation(new Vector3f());
            Vector3f s = pose.getScale(new Vector3f());
            Vector3f r = pose.getUnnormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
            return String.format(Locale.ROOT, "t=(%.3f, %.3f, %.3f) r=(%.1f, %.1f, %.1f) s=(%.3f, %.3f, %.3f)",
                    t.x, t.y, t.z, Math.toDegrees(r.x), Math.toDegrees(r.y), Math.toDegrees(r.z), s.x, s.y, s.z);
        }
    }
}
