// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A stack of transforms over joml matrices, as the renderers use it. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    /** A stack holding the identity transform. */
    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** Moves the current transform. */
    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    /** Moves the current transform. */
    public void translate(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    /** Scales the current transform (the normal matrix gets the inverse scale). */
    public void scale(float x, float y, float z) {
        Pose p = poses.getLast();
        p.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) {
            p.normal.scale(1 / x, 1 / y, 1 / z);
        }
    }

    /** Rotates the current transform. */
    public void mulPose(Quaternionf rotation) {
        Pose p = poses.getLast();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    /** Rotates the current transform about the given point. */
    public void rotateAround(Quaternionf rotation, float x, float y, float z) {
        Pose p = poses.getLast();
        p.pose.rotateAround(rotation, x, y, z);
        p.normal.rotate(rotation);
    }

    /** Saves a copy of the current transform. */
    public void pushPose() {
        Pose p = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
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

    /** True when only the base transform is on the stack. */
    public boolean clear() {
        return poses.size() == 1;
    }

    /** One transform: the position matrix and the normal matrix. */
    public static final class Pose {
        /** The position matrix. */
        final Matrix4f pose;
        /** The normal matrix. */
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** The position matrix. */
        public Matrix4f pose() {
            return pose;
        }

        /** The normal matrix. */
        public Matrix3f normal() {
            return normal;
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
