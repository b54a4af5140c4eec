/*
 * Animates a flamethrower-style weapon on the given PoseStack, with separate first- and
 * third-person branches chosen by the constructor flag and a side factor of -1 or 1 that mirrors
 * the left hand. Shooting in first person adds a fixed tilt plus a fast, small shake, and in third
 * person a light oscillating recoil. Reloading rocks the weapon in timed phases of progress. The
 * pose methods apply fixed scales, offsets and rotations, and the order of calls decides the frame
 * each later step uses.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class FlameThrowerAnimator implements WeaponAnimator {
    private final boolean isFirstPerson;

    public FlameThrowerAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        int side = leftHand ? -1 : 1;

        if (isFirstPerson) {
            // A fixed 15 degree tilt is applied first, so the shake below moves about this tilted
            // frame.
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.ZP.rotationDegrees(15f * side));

            // With freq 160, sin(progress*π*freq) goes through 80 full cycles as progress runs
            // from 0 to 1.
            float freq = 160.0f;
            float amp = 0.3f;

            // The three axes use multipliers 1, 1.3 and 0.7, so they drift out of phase and the
            // shake does not move in a straight line.
            float shakeX = (float)Math.sin(progress * Math.PI * freq) * amp;
            float shakeY = (float)Math.sin(progress * Math.PI * freq * 1.3) * amp;
            float shakeZ = (float)Math.sin(progress * Math.PI * freq * 0.7) * amp * side;

            // Translations are scaled well below the angle amplitude: at most 0.3*0.02 = 0.006 on
            // X and 0.3*0.015 = 0.0045 on Y, in the current scaled frame.
            poseStack.translate(shakeX * 0.02, shakeY * 0.015, 0.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(shakeX));
            poseStack.mulPose(Axis.ZP.rotationDegrees(shakeZ));
        } else {
            // Third person gets 10 cycles of a ±3 degree pitch over the full progress.
            float recoil = (float) Math.sin(progress * Math.PI * 20) * 3f;
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int side = leftHand ? -1 : 1;

        if (isFirstPerson) {
            float swayAngle = 0f;
            float tiltAngle = 0f;

            // Four quarter phases roll the weapon 0 to 35, back to 0, then to -35 and back to 0
            // (times side); progress 0.6 falls in the third phase with t = 0.1 / 0.25 = 0.4.
            if (progress < 0.25f) {
                float t = progress / 0.25f;
                tiltAngle = EasingFunctions.lerp(0f, 35f, EasingFunctions.easeOutCubic(t)) * side;
            } else if (progress < 0.5f) {
                float t = (progress - 0.25f) / 0.25f;
                tiltAngle = EasingFunctions.lerp(35f, 0f, EasingFunctions.easeInOutSine(t)) * side;
            } else if (progress < 0.75f) {
                float t = (progress - 0.5f) / 0.25f;
                tiltAngle = EasingFunctions.lerp(0f, -35f, EasingFunctions.easeOutCubic(t)) * side;
            } else {
                float t = (progress - 0.75f) / 0.25f;
                tiltAngle = EasingFunctions.lerp(-35f, 0f, EasingFunctions.easeInOutSine(t)) * side;
            }

            // The sway follows its own two halves, rising to 25 degrees at progress 0.5 and easing
            // back to 0 by progress 1.
            if (progress < 0.5f) {
                float t = progress / 0.5f;
                swayAngle = EasingFunctions.lerp(0f, 25f, EasingFunctions.easeOutCubic(t));
            } else {
                float t = (progress - 0.5f) / 0.5f;
                swayAngle = EasingFunctions.lerp(25f, 0f, EasingFunctions.easeInOutSine(t));
            }

            // Roll is applied before pitch, so the sway turns about the already rolled X axis.
            poseStack.mulPose(Axis.ZN.rotationDegrees(tiltAngle));
            poseStack.mulPose(Axis.XP.rotationDegrees(swayAngle));
        } else {
            poseStack.pushPose();
            poseStack.popPose();

            // 增加旋转速度
            float fastProgress = Math.min(progress * 3.0f, 1.0f);

            // 玩家第三人称静止枪支的换弹动作
            float rotationAngle = (float) (Math.sin(fastProgress * Math.PI) * 10);

            // fastProgress hits 1 at progress 1/3, so the 10 degree nod peaks at progress 1/6 and
            // is back to zero for the last two thirds of the reload.
            poseStack.mulPose(Axis.XP.rotationDegrees(rotationAngle));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int side = leftHand ? -1 : 1;
            // The scale comes first, so the following translate of -0.1 on Y and Z moves -0.2 in
            // the parent frame.
            poseStack.scale(1.5f, 2.0f, 2.0f);
            poseStack.translate(0, -0.1f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        } else {
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int side = leftHand ? -1 : 1;
            poseStack.scale(1.3f, 2.0f, 2.0f);
            // The scale of 1.3 on X also stretches this sideways shift, giving 0.325*side in the
            // parent frame.
            poseStack.translate(0.25 * side, -0.10f, -0.25f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
        } else {
            // Third-person running uses the same transforms as the default third-person pose.
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // X and Y are doubled here, so the -0.35*side translate moves -0.7*side in the parent
            // frame.
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.translate(-0.35 * side, 0, 0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(65 * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35 * side));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
            // Together with the rotation just before it about the same axis, this gives a net -10
            // degrees about XN.
            poseStack.mulPose(Axis.XN.rotationDegrees(35f));
        } else {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            // In third person the weapon is turned 90*side degrees about Y between two small X
            // tilts, then offset along the rotated axes.
            poseStack.mulPose(Axis.XP.rotationDegrees(5 * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(90 * side));
            poseStack.mulPose(Axis.XP.rotationDegrees(25f));
            poseStack.translate(0, -0.35f, -0.3f);
        }
    }
}
