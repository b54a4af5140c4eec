/*
 * Poses a revolver for one perspective fixed at construction, mirroring hand-dependent values by
 * side. Shoot and reload each set a tilt and offset first and then spin the gun about its X axis
 * by Mth.lerp(progress, 0, 720). That is two full turns over progress 0–1, so at progress 0.25 the
 * gun has turned 180°. The default and running poses place it without motion.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;

public class RevolverAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    public RevolverAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // side is a float ±1 here, mirroring rotations and offsets for the left hand.
        float side = leftHand ? -1 : 1;

        if (isFirstPerson) {
            poseStack.mulPose(Axis.ZN.rotationDegrees(60 * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(10 * side));
            poseStack.translate(-0.3 * side, 0.1, -0.1);

            poseStack.pushPose();
            poseStack.popPose();

            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0, 720)));
        } else {
            // Third person shifts 0.1 toward -X for the right hand and +X for the left, then
            // spins.
            poseStack.translate(leftHand ? 0.1 : -0.1, 0, 0.1);
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0, 720)));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        float side = leftHand ? -1 : 1;

        if (isFirstPerson) {
            poseStack.mulPose(Axis.ZN.rotationDegrees(80 * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(10 * side));
            poseStack.translate(0.3 * side, 0.1, -0.1);

            // shake rises from 0 to 1 at progress 0.5 and back to 0 at 1. The left hand moves by
            // it on +X, while the right moves by 0.9 of it on -X.
            float shake = Mth.sin((float) (Math.PI * progress));
            if (leftHand) {
                poseStack.translate(shake, 0.1, -0.1);
            } else {
                poseStack.translate(-shake * 0.9f, 0.1, -0.1);
            }

            poseStack.pushPose();
            poseStack.popPose();

            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0, 720)));
        } else {
            poseStack.translate(-0.25 * side, 0.1, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(40 * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(10 * side));

            poseStack.pushPose();
            poseStack.popPose();

            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0, 720)));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            poseStack.translate(leftHand ? -0.1 : 0.1, 0, -0.1);
            poseStack.mulPose(Axis.XN.rotationDegrees(10));
        } else {
            poseStack.translate(0, -0.2, -0.2);
            poseStack.scale(0.9f, 0.9f, 0.9f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            poseStack.translate(leftHand ? -0.1 : 0.1, 0.1, -0.2);
            // Running turns 45° about X opposite in sign to the default pose's 10° XN turn.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45));
        } else {
            poseStack.translate(0, -0.2, -0.2);
            poseStack.scale(0.9f, 0.9f, 0.9f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {

    }
}
