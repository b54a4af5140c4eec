/*
 * Gives a simple fallback animation: shooting tilts the model about X by sin(progress*π)*10
 * degrees, which peaks at 10 at progress 0.5 and is back at 0 at progress 1. Reloading spins it
 * about Y in a straight line up to 180 degrees at progress 1. The three pose methods leave the
 * stack unchanged.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class DefaultWeaponAnimator implements WeaponAnimator {
    protected final boolean isFirstPerson;

    public DefaultWeaponAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        float recoil = (float) (Math.sin(progress * Math.PI) * 10);
        poseStack.mulPose(Axis.XN.rotationDegrees(recoil));
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        float rotation = progress * 180.0f;
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
    }
}
