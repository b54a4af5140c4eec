package com.f708.anothergunmod.client.animation.body;

/**
 * Fallback animator that moves only the active arm. The holding pose aims it along the head, and
 * shooting and reloading lift it by a sine bump that peaks at progress 0.5, by 0.2 and 0.3 in
 * xRot. Blocking leaves the pose unchanged.
 */
public class DefaultBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        float recoil = (float) Math.sin(Math.PI * progress) * 0.2F;
        parts.getActiveArm().xRot -= recoil;
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        float lift = (float) Math.sin(Math.PI * progress) * 0.3F;
        parts.getActiveArm().xRot -= lift;
    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        parts.getActiveArm().yRot = parts.head.yRot * 0.9F;
        parts.getActiveArm().xRot = parts.head.xRot - 1.5F;
    }

    @Override
    public void applyBlockingPose(BodyParts parts) {
        // Нет позы блокировки
    }
}
