/*
 * Computes rifle transforms for first or third person, fixed at construction, by multiplying
 * rotations, translations and scales onto the caller's PoseStack. First-person shoot and reload
 * run separate progress-windowed channels side by side (pitch, roll and, for shooting, a Z push).
 * Each channel eases between keyframes and stays at 0 outside its window. Third-person shoot and
 * reload each reduce to one sine arc that returns to 0 before progress 1. Hit motion happens only
 * in first person, and the static poses scale the model before placing it.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

/**
 * Rifle transforms for one perspective. side is ±1 per hand and mirrors the
 * hand-dependent rotations and offsets.
 */
public class RifleAnimator implements WeaponAnimator {

    /**
     * Chosen once in the constructor; every method branches on it, and animateHit leaves the stack
     * untouched when it is false.
     */
    private final boolean isFirstPerson;

    public RifleAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            int side = leftHand ? -1 : 1;

            float angleX = 0f;
            float angleZ = 0f;
            float moveZ = 0f;

            // First-person shoot: pitch kicks to 45° by progress 0.1 and is back to 0 by 0.4. Then
            // the weapon rolls to 20° × -side over 0.4–0.5, holds until 0.8, and releases by 1.0;
            // outside its window each value stays 0.
            if (progress < 0.1f) {
                float t = progress / 0.1f;
                angleX = EasingFunctions.lerp(0f, 45f, EasingFunctions.easeOutCubic(t));
            } else if (progress < 0.4f) {
                float t = (progress - 0.1f) / 0.3f;
                angleX = EasingFunctions.lerp(45f, 0f, EasingFunctions.easeInOutSine(t));
            }

            // Roll is computed apart from pitch, so changing the pitch windows does not shift it;
            // at progress 0.45, t = 0.05 / 0.1 = 0.5.
            if (progress >= 0.4f && progress < 0.5f) {
                float t = (progress - 0.4f) / 0.1f;
                angleZ = EasingFunctions.lerp(0f, 20f, EasingFunctions.easeOutBack(t)) * -side;
            } else if (progress >= 0.5f && progress < 0.8f) {
                angleZ = 20f * -side;
            } else if (progress >= 0.8f) {
                float t = (progress - 0.8f) / 0.2f;
                angleZ = EasingFunctions.lerp(20f, 0f, EasingFunctions.easeInOutSine(t)) * -side;
            }

            // The Z push runs only while the roll is held (0.5–0.8). Its first half rises toward
            // 0.1 and its second half returns, with t·2 and (t - 0.5)·2 each rescaling one half to
            // 0–1. At progress 0.575, t = 0.25 and the rise uses easeOutCubic(0.5).
            if (progress >= 0.5f && progress < 0.8f) {
                float t = (progress - 0.5f) / 0.3f;
                if (t < 0.5f) {
                    moveZ = EasingFunctions.lerp(0f, 0.1f, EasingFunctions.easeOutCubic(t * 2f));
                } else {
                    moveZ = EasingFunctions.lerp(0.1f, 0f, EasingFunctions.easeInOutSine((t - 0.5f) * 2f));
                }
            }

            // Pitch first, then roll about negative Z in the pitched frame, then the Z push along
            // the pitched and rolled axis.
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.translate(0, 0, moveZ);
        } else {
            poseStack.pushPose();
            poseStack.popPose();
            // Third-person shoot squeezes the arc into the first third of progress. p reaches 1 at
            // progress 1/3, so the pitch peaks at 10° near progress 1/6 and is 0 from 1/3 on.
            float p = Math.min(progress * 3.0f, 1.0f);
            float rot = (float) (Math.sin(Math.PI * p) * 10.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(rot));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            int side = leftHand ? -1 : 1;

            float angleX = 0f;
            float angleZ = 0f;

            // Roll goes out to 35° × side and back over 0–0.5. Pitch follows over 0.5–1.0, rising
            // to 25°, swinging to -10° and returning to 0; at progress 0.775, t = 0.075 / 0.15 =
            // 0.5 in the swing.
            if (progress < 0.25f) {
                float t = progress / 0.25f;
                angleZ = EasingFunctions.lerp(0f, 35f, EasingFunctions.easeOutBack(t)) * side;
            }
            else if (progress < 0.5f) {
                float t = (progress - 0.25f) / 0.25f;
                angleZ = EasingFunctions.lerp(35f, 0f, EasingFunctions.easeInOutSine(t)) * side;
            }

            if (progress >= 0.5f && progress < 0.7f) {
                float t = (progress - 0.5f) / 0.2f;
                angleX = EasingFunctions.lerp(0f, 25f, EasingFunctions.easeOutCubic(t));
            }
            else if (progress >= 0.7f && progress < 0.85f) {
                float t = (progress - 0.7f) / 0.15f;
                angleX = EasingFunctions.lerp(25f, -10f, EasingFunctions.easeOutBack(t));
            }
            else if (progress >= 0.85f) {
                float t = (progress - 0.85f) / 0.15f;
                angleX = EasingFunctions.lerp(-10f, 0f, EasingFunctions.easeInOutSine(t));
            }

            // Roll is applied before pitch here, the reverse of the shoot motion's order.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            int side = leftHand ? -1 : 1;
            poseStack.pushPose();
            poseStack.popPose();
            // p saturates at progress 1/1.3 ≈ 0.77, so the side-mirrored roll and X shift peak
            // near progress 0.38 and are 0 from about 0.77 on.
            float p = Math.min(progress * 1.3f, 1.0f);
            float rot = (float) (Math.sin(Math.PI * p) * 20.0 * side);
            poseStack.translate(Math.sin(Math.PI * p) * -0.1 * side, 0, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(rot));
        }
    }

    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        if (!isFirstPerson) return;
        int side = leftHand ? -1 : 1;
        // One factor drives the whole hit. It eases up over progress 0–0.3 and falls over 0.3–1.0;
        // at progress 0.65, t = 0.35 / 0.7 = 0.5. It scales the yaw, roll and offsets together.
        float smoothProgress;
        if (progress < 0.3f) {
            float t = progress / 0.3f;
            smoothProgress = EasingFunctions.easeOutCubic(t);
        } else {
            float t = (progress - 0.3f) / 0.7f;
            smoothProgress = 1f - EasingFunctions.easeInQuad(t);
        }
        float rotationY = 120f * smoothProgress * side;
        float rotationZ = 30f * smoothProgress;
        float offsetX = -0.2f * smoothProgress * side;
        float offsetZ = -0.5f * smoothProgress;
        poseStack.translate(offsetX, 0, offsetZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotationZ));
    }

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(1.4f, 2.0f, 2.0f);
            // The X shift is scaled by 1.4, so -0.2 × side becomes -0.28 × side in the parent
            // frame.
            poseStack.translate(-0.2 * side, -0.05f, -0.09f);
            poseStack.mulPose(Axis.XP.rotationDegrees(-15f));
        } else {
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(-0.05 * side, -0.25f, -0.10f);
            poseStack.mulPose(Axis.XP.rotationDegrees(10f));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(1.2f, 2.0f, 2.0f);
            // Scaling first doubles the Y and Z shifts, to -0.2 each.
            poseStack.translate(0, -0.1f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        } else {
            poseStack.scale(1f, 2f, 2f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(1.3f, 2.0f, 2.0f);
            poseStack.translate(0, -0.0f, -0.2f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
            // Applied after the yaw and roll, this X turn acts in their rotated frame rather than
            // simply offsetting the earlier 15°.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
        } else {
            poseStack.scale(1f, 2f, 2f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            // The 2× X scale doubles this shift to -0.84 × side before the yaw and roll.
            poseStack.translate(-0.42 * side, 0, 0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(side * 65f));
            poseStack.mulPose(Axis.ZP.rotationDegrees(side * 35f));
            // These two consecutive turns about the same axis add up to a net XN turn of -10°.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
            poseStack.mulPose(Axis.XN.rotationDegrees(35f));
        } else {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(90f * side));
            poseStack.mulPose(Axis.XP.rotationDegrees(25f));
            poseStack.translate(0, -0.35f, -0.3f);
        }
    }
}
