/*
 * Gives the arm poses and recoil and reload motions for a shotgun by changing the arm and head
 * fields that BodyParts exposes. Every pose method assigns xRot directly, and the shoot and reload
 * methods add offsets scaled by progress. A pose therefore has to come first if an animation is to
 * stack on it. The supported pose differs from the rifle's: it has no upward shift of the active
 * arm and uses a base pitch of -20.0.
 */
package com.f708.anothergunmod.client.animation.body;

public class ShotgunBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts bodyParts, float progress) {
        var activeArm = bodyParts.getActiveArm();
        var inactiveArm = bodyParts.getInactiveArm();

        // Tripling progress and clamping it at 1 makes the sine pulse complete by progress 1/3 and
        // stay at 0 afterwards.
        float kickback = Math.min(progress * 3.0f, 1.0f);
        float recoil = (float) Math.sin(Math.PI * kickback);

        activeArm.y += Math.sin(Math.PI * kickback) * 0.4f;
        inactiveArm.xRot += recoil * -0.20f;
    }

    @Override
    public void animateReload(BodyParts bodyParts, float progress) {
        var inactiveArm = bodyParts.getInactiveArm();

        // With factor 1.4, the reload tilt peaks at -0.8 near progress 0.357 and returns to 0 by
        // progress ≈ 0.714.
        float kickback = Math.min(progress * 1.4f, 1.0f);
        float recoil = (float) Math.sin(Math.PI * kickback) * -0.8f;

        inactiveArm.xRot += recoil;
    }

    @Override
    public void applySupportedPose(BodyParts bodyParts) {
        // A value of -1 mirrors x offsets and yaw for the off-hand case.
        int side = bodyParts.isMainHand ? 1 : -1;

        var activeArm = bodyParts.getActiveArm();
        var inactiveArm = bodyParts.getInactiveArm();

        var head = bodyParts.head;

        // Math.min keeps only upward head pitch, so looking down leaves the arm at the base -20.0.
        // For example, head.xRot -1 gives -20.9.
        activeArm.xRot = -20.0F + Math.min(head.xRot, 0) * 0.9f;
        activeArm.z += 2F;

        inactiveArm.z -= 4F;
        inactiveArm.x += -2F * side;
        inactiveArm.xRot = -20.3f + Math.min(head.xRot, 0) * 0.9f;
        inactiveArm.yRot += 19.7F * side;
    }

    @Override
    public void applyHoldingPose(BodyParts bodyParts) {
        int side = bodyParts.isMainHand ? 1 : -1;

        var activeArm = bodyParts.getActiveArm();
        var inactiveArm = bodyParts.getInactiveArm();

        var head = bodyParts.head;

        activeArm.xRot = -100f + Math.min(head.xRot, 0) * 0.9f;
        activeArm.x += 0.5f * side;
        activeArm.zRot += 0.05f * side;
        activeArm.yRot -= 0.15f * side;

        // Yaw is assigned, not added, so any earlier yaw on the inactive arm is discarded.
        inactiveArm.yRot = 45 * side;
        inactiveArm.xRot = -45f + Math.min(head.xRot, 0) * 0.9f;
        inactiveArm.x -= 1f * side;
        inactiveArm.y += 1f;
        inactiveArm.z -= 3f;
    }

    @Override
    public void applyBlockingPose(BodyParts bodyParts) {
        var activeArm = bodyParts.getActiveArm();
        var inactiveArm = bodyParts.getInactiveArm();

        activeArm.xRot = 30f;
        inactiveArm.xRot = 36f;
    }
}
