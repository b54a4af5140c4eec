/*
 * Arm poses for the flamethrower. The holding pose, the blocking pose and the reload dip match the
 * automatic guns, but animateShoot is empty, so firing adds no arm motion. The supported pose
 * keeps the interface's empty default, so the handler's supported branch leaves the arms as the
 * model had them.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

public class FlameThrowerBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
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

        activeArm.xRot = 30f;
        inactiveArm.xRot = 36f;
    }
}
