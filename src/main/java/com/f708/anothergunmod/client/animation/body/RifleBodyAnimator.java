package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Arm poses for rifles. The holding pose sets large pitches on both arms and angles the support
 * arm in. The supported pose uses smaller pitches and shifts the support arm forward and across,
 * and blocking sets fixed pitches. Shoot and reload add short sine bumps on top of whichever pose
 * was set: the recoil moves both arms, the reload only the support arm.
 */
public class RifleBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();

        // Recoil animation
        float fastProgress = Math.min(progress * 3.0f, 1.0f);
        activeArm.y += (float) (Math.sin(Math.PI * fastProgress) * 0.4f);
        inactiveArm.xRot += (float) Math.sin(Math.PI * fastProgress) * -0.2f;
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        ModelPart inactiveArm = parts.getInactiveArm();

        // Reload motion
        float fastProgress = Math.min(progress * 1.4f, 1.0f);
        float reload = (float)Math.sin(Math.PI * fastProgress) * -0.8F;
        inactiveArm.xRot += reload;
    }

    @Override
    public void applySupportedPose(BodyParts parts) {
        int side = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;

        // Head pitch counts only when looking up. The side sign flips the support arm's x shift
        // and yaw for the off hand: x moves by -2 for the main hand and by +2 for the off hand.
        activeArm.xRot = -20.4F + Math.min(head.xRot, 0.0F) * 0.9F;
        activeArm.z = activeArm.z + 2.0F;
        activeArm.y = activeArm.y + 2.0F;
        inactiveArm.z = inactiveArm.z - 4.0F;
        inactiveArm.x = inactiveArm.x + (float)(-2 * side);
        inactiveArm.xRot = -20.3F + Math.min(head.xRot, 0.0F) * 0.9F;
        inactiveArm.yRot = inactiveArm.yRot + 19.7F * side;

    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        int side = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;

        activeArm.xRot = -100f + Math.min(head.xRot, 0) * 0.9f;
        activeArm.x += 0.5f * side;
        activeArm.zRot += 0.05f * side;
        activeArm.yRot -= 0.15f * side;

        inactiveArm.yRot = 45f * side;
        inactiveArm.xRot = -45f + Math.min(head.xRot, 0) * 0.9f;
        inactiveArm.x -= 1 * side;
        inactiveArm.y += 1f;
        inactiveArm.z -= 3.0f;
    }

    @Override
    public void applyBlockingPose(BodyParts parts) {
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();

        // These absolute pitches replace the pose's xRot, while other rotations and offsets keep
        // their earlier values.
        activeArm.xRot = 30f;
        inactiveArm.xRot = 36f;
    }
}
