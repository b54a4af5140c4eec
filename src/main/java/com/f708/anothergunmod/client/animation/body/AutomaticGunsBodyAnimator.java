package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Poses the arms for automatic weapons. The holding, supported and blocking poses set some
 * rotations outright and nudge positions by offsets, and shoot and reload add sine-shaped bumps on
 * top of the pose. A side sign of 1 for the main hand and -1 for the off hand mirrors the lateral
 * offsets, so the same code works for either hand.
 */
public class AutomaticGunsBodyAnimator implements BodyAnimator {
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
    public void applyHoldingPose(BodyParts parts) {
        int side = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;

        // Only looking up (negative head xRot) adds to the pitch, because looking down is clamped
        // to 0. The += lines add to the model's current values, so they depend on what was set
        // earlier, while the = lines replace it.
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
    public void applySupportedPose(BodyParts parts) {
        int side = parts.isMainHand ? 1 : -1;
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();
        ModelPart head = parts.head;

        activeArm.xRot = -20.0F + Math.min(head.xRot, 0.0F) * 0.9F;
        activeArm.z = activeArm.z + 2.0F;
        activeArm.y = activeArm.y + 2.0F;
        inactiveArm.z = inactiveArm.z - 4.0F;
        inactiveArm.x = inactiveArm.x + (float)(-2 * side);
        inactiveArm.xRot = -20.3F + Math.min(head.xRot, 0.0F) * 0.9F;
        inactiveArm.yRot = inactiveArm.yRot + 19.7F * side;

    }

    @Override
    public void applyBlockingPose(BodyParts parts) {
        ModelPart activeArm = parts.getActiveArm();
        ModelPart inactiveArm = parts.getInactiveArm();

        // Only xRot is set, absolutely; other rotations and positions keep whatever the model
        // already had.
        activeArm.xRot = 30f;
        inactiveArm.xRot = 36f;
    }
}
