/*
 * Sets and animates both arms for a rifle held with a spyglass by changing the position and
 * rotation fields of the arms and head taken from BodyParts. The three pose methods assign the
 * arms' xRot outright, while animateShoot and animateReload only add offsets that depend on
 * progress. An animation applied before a pose would therefore lose its xRot change.
 */
package com.f708.anothergunmod.client.animation.body;

public class RifleSpyglassBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts bodyParts, float progress) {
        var activeArm = bodyParts.getActiveArm();
        var inactiveArm = bodyParts.getInactiveArm();

        // Progress is tripled and capped at 1, so the whole kick finishes by progress 1/3. For
        // example, progress 0.1 gives kickback 0.3 and sin(0.3π) ≈ 0.81.
        float kickback = Math.min(progress * 3.0f, 1.0f);
        float recoil = (float) Math.sin(Math.PI * kickback);

        // The active arm rises and comes back as kickback goes from 0 to 1, peaking at +0.4 when
        // kickback is 0.5 (progress ≈ 0.167).
        activeArm.y += Math.sin(Math.PI * kickback) * 0.4f;
        inactiveArm.xRot += recoil * -0.20f;
    }

    @Override
    public void animateReload(BodyParts bodyParts, float progress) {
        var inactiveArm = bodyParts.getInactiveArm();

        // The reload pulse ends at progress ≈ 0.714. Its strongest pull of -0.8 on xRot comes at
        // progress ≈ 0.357.
        float kickback = Math.min(progress * 1.4f, 1.0f);
        float recoil = (float) Math.sin(Math.PI * kickback) * -0.8f;

        inactiveArm.xRot += recoil;
    }

    @Override
    public void applySupportedPose(BodyParts bodyParts) {
        // Flips the sign of sideways offsets and yaw so the pose mirrors when the gun is not in
        // the main hand.
        int side = bodyParts.isMainHand ? 1 : -1;

        var activeArm = bodyParts.getActiveArm();
        var inactiveArm = bodyParts.getInactiveArm();

        var head = bodyParts.head;

        // Only upward head pitch (negative xRot) is followed, since looking down adds 0. For
        // example, head.xRot -0.5 gives -20.4 - 0.45 = -20.85.
        activeArm.xRot = -20.4F + Math.min(head.xRot, 0) * 0.9f;
        activeArm.z += 2F;
        activeArm.y += 2F;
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

        // Only xRot is assigned, so positions and other rotations keep whatever values they
        // already had.
        activeArm.xRot = 30f;
        inactiveArm.xRot = 36f;
    }
}
