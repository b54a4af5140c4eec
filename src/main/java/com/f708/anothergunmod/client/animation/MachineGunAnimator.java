/*
 * Builds the pose-stack transforms for a machine gun held in one hand, in first or third person as
 * fixed when the animator is built. Each method multiplies rotations, translations or scales onto
 * the caller's PoseStack, so they stack on whatever the stack already holds. The shoot kick and
 * the first-person reload are split into progress windows that ease between keyframes. The
 * keyframe values at each window boundary match those of the neighbouring window. The static pose
 * methods take only a hand, not a progress.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

/**
 * Machine gun transforms for one perspective, fixed at construction. side is +1 for the
 * right hand and -1 for the left, mirroring the hand-dependent angles and offsets.
 */
public class MachineGunAnimator implements WeaponAnimator {
    
    /**
     * Set once in the constructor. The reload and the static poses branch on it, animateShoot
     * plays the same kick in both perspectives, and animateHit does nothing when it is false.
     */
    private final boolean isFirstPerson;
    
    /**
     * Kick peaks in degrees: pitch, and a twist whose sign is flipped by side.
     */
    private static final float SHOOT_PITCH_MAX_DEG = 5.0f;
    private static final float SHOOT_TWIST_MAX_DEG = 2.0f;
    /**
     * Progress fractions: the impulse takes the first 0.15 and settling the remaining 0.85, so the
     * two sum to 1 and the settle ends exactly at progress 1.
     */
    private static final float SHOOT_IMPULSE_TIME = 0.15f;
    private static final float SHOOT_SETTLE_TIME = 0.85f;

    public MachineGunAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        int side = 1;
        if (leftHand) side = -1;
        // Clamping keeps every fraction derived below within 0–1, so a progress past 1 gives the
        // same pose as progress 1.
        progress = EasingFunctions.clamp(progress, 0f, 1f);
        // The impulse spans progress 0–0.15, so progress 0.075 gives impulseT 0.5. From 0.15 on it
        // is 1, so settling always starts from the full 5° pitch and -2° × side twist.
        float impulseT = EasingFunctions.clamp(progress / SHOOT_IMPULSE_TIME, 0f, 1f);
        float angleX = EasingFunctions.lerp(0f, SHOOT_PITCH_MAX_DEG, EasingFunctions.easeOutCubic(impulseT));
        float angleZ = EasingFunctions.lerp(0f, -side * SHOOT_TWIST_MAX_DEG, EasingFunctions.easeOutCubic(impulseT));
        // Settling eases from the kicked values back to zero; at progress 0.575, settleT = (0.575
        // - 0.15) / 0.85 = 0.5.
        if (progress > SHOOT_IMPULSE_TIME) {
            float settleT = EasingFunctions.clamp((progress - SHOOT_IMPULSE_TIME) / SHOOT_SETTLE_TIME, 0f, 1f);
            angleX = EasingFunctions.lerp(angleX, 0f, EasingFunctions.easeInOutSine(settleT));
            angleZ = EasingFunctions.lerp(angleZ, 0f, EasingFunctions.easeInOutSine(settleT));
        }
        // Pitch is applied before twist, so the twist turns about the already pitched Z axis.
        poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        poseStack.mulPose(Axis.ZP.rotationDegrees(angleZ));
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int side = 1;
        if (leftHand) side = -1;
        if (isFirstPerson) {
            float rotX = 0f;
            float rotY = 0f;
            float rotZ = 0f;
            float posX = 0f;
            float posY = 0f;
            float posZ = 0f;
            // Phase 1 (0–0.3) pitches up 18°, rolls 12° × side and yaws -8° × side, and sinks 0.06
            // while shifting -0.04 × side on X.
            if (progress < 0.3f) {
                float t = progress / 0.3f;
                rotX = EasingFunctions.lerp(0f, 18f, EasingFunctions.easeOutQuad(t));
                rotZ = EasingFunctions.lerp(0f, 12f, EasingFunctions.easeOutQuad(t)) * side;
                rotY = EasingFunctions.lerp(0f, -8f, EasingFunctions.easeOutQuad(t)) * side;
                posY = EasingFunctions.lerp(0f, -0.06f, EasingFunctions.easeOutQuad(t));
                posX = EasingFunctions.lerp(0f, -0.04f, EasingFunctions.easeOutQuad(t)) * side;
            }
            else if (progress < 0.5f) {
                // Phase 2 (0.3–0.5) carries every channel through to a value of opposite sign and
                // starts a -0.02 Z offset; at progress 0.4, t = 0.1 / 0.2 = 0.5.
                float t = (progress - 0.3f) / 0.2f;
                rotX = EasingFunctions.lerp(18f, -10f, EasingFunctions.easeInOutQuad(t));
                rotZ = EasingFunctions.lerp(12f, -8f, EasingFunctions.easeInOutSine(t)) * side;
                rotY = EasingFunctions.lerp(-8f, 5f, EasingFunctions.easeInOutQuad(t)) * side;
                posY = EasingFunctions.lerp(-0.06f, 0.02f, EasingFunctions.easeOutQuad(t));
                posX = EasingFunctions.lerp(-0.04f, 0.03f, EasingFunctions.easeInOutQuad(t)) * side;
                posZ = EasingFunctions.lerp(0f, -0.02f, EasingFunctions.easeOutQuad(t));
            }
            else if (progress < 0.65f) {
                float t = (progress - 0.5f) / 0.15f;
                // pullT rises from 0 to 1 over the first 60% of this phase and falls back to 0 by
                // its end; at t = 0.8, pullT = 1 - 0.2 / 0.4 = 0.5. The pull deepens the -0.02 Z
                // offset by 0.04 times its eased value.
                float pullT = t < 0.6f ? t / 0.6f : 1.0f - ((t - 0.6f) / 0.4f);
                float pullBack = EasingFunctions.easeOutQuad(pullT) * 0.04f;
                rotX = EasingFunctions.lerp(-10f, -8f, EasingFunctions.easeOutQuad(t));
                rotZ = -8f * side;
                rotY = 5f * side;
                posY = 0.02f;
                posX = 0.03f * side;
                posZ = -0.02f - pullBack;
                // Three sine cycles over the phase (t·π·6), with a 0.8° amplitude that shrinks
                // linearly to 0 at t = 1, so the pitch jitters but adds nothing at the phase's
                // end.
                float vibrate = (float) Math.sin(t * Math.PI * 6.0) * 0.8f * (1.0f - t);
                rotX += vibrate;
            }
            else {
                // Phase 4 (0.65–1.0) eases every channel from the phase-3 end values back to 0.
                float t = (progress - 0.65f) / 0.35f;
                // bob and sway are 0 at both ends of the phase, so the roll starts at the pull's
                // -8°.
                float bob = (float) Math.sin(t * Math.PI * 2.0) * (1.0f - EasingFunctions.easeOutCubic(t)) * 3.0f;
                float sway = (float) Math.sin(t * Math.PI * 1.5) * (1.0f - EasingFunctions.easeOutQuad(t)) * 2.0f;
                // bob adds to pitch on a 3° scale, and sway adds to roll on a 2° scale mirrored by
                // side.
                rotX = EasingFunctions.lerp(-8f, 0f, EasingFunctions.easeOutCubic(t)) + bob;
                rotZ = EasingFunctions.lerp(-8f, 0f, EasingFunctions.easeOutCubic(t)) * side + sway * side;
                rotY = EasingFunctions.lerp(5f, 0f, EasingFunctions.easeOutCubic(t)) * side;
                posY = EasingFunctions.lerp(0.02f, 0f, EasingFunctions.easeOutCubic(t));
                posX = EasingFunctions.lerp(0.03f, 0f, EasingFunctions.easeOutCubic(t)) * side;
                posZ = EasingFunctions.lerp(-0.02f, 0f, EasingFunctions.easeOutQuad(t));
            }
            // Translation comes first, then yaw, roll and pitch, each acting in the frame left by
            // the one before. Roll is about negative Z, so positive rotZ turns the opposite way to
            // the ZP twist in animateShoot.
            poseStack.translate(posX, posY, posZ);
            poseStack.mulPose(Axis.YP.rotationDegrees(rotY));
            poseStack.mulPose(Axis.ZN.rotationDegrees(rotZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(rotX));
        } else {
            poseStack.pushPose();
            poseStack.popPose();
            // Third person uses one sine arc. p reaches 1 at progress 1/1.3 ≈ 0.77 and then holds,
            // so the roll of up to 20° × side and the X shift of up to -0.1 × side peak near
            // progress 0.38 and are back at 0 from about 0.77 on.
            float p = Math.min(progress * 1.3f, 1.0f);
            float rot = (float) (Math.sin(Math.PI * p) * 20.0 * side);
            poseStack.translate(Math.sin(Math.PI * p) * -0.1 * side, 0, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(rot));
        }
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand, boolean isTripod) {
        // The tripod variant hands straight to the interface's default and adds nothing of its
        // own.
        WeaponAnimator.super.animateShoot(poseStack, progress, leftHand, isTripod);
    }

    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        // Third person returns before touching the stack, leaving it as it was.
        if (!isFirstPerson) return;
        int side = leftHand ? -1 : 1;
        // One factor drives the whole hit. It eases up over progress 0–0.3 and falls over 0.3–1.0;
        // at progress 0.65, t = 0.35 / 0.7 = 0.5. It scales the 120° yaw, the 30° roll and both
        // offsets together.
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
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // Scaling before translating means the -0.1 Y shift is doubled by the 2× Y scale.
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0, -0.1f, -0.0f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        } else {
            // Rotating 135° about X before translating takes the (0, -0.25, -0.3) offset along the
            // rotated, scaled axes.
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
            poseStack.translate(0, -0.0f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
            // This last X turn follows the yaw and roll, so it acts in their rotated frame and
            // does not simply combine with the earlier 15°.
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
            // Block pose flattens Z instead of X. The 2× X scale doubles the -0.4 × side shift
            // before the 65° yaw and 35° roll.
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.translate(-0.4 * side, 0, 0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(side * 65f));
            poseStack.mulPose(Axis.ZP.rotationDegrees(side * 35f));
            // These two turns are consecutive about the same axis, so they add up to a net XN turn
            // of -10°.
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

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(1.5f, 2.0f, 2.0f);
            // The -0.3 × side X shift is scaled by 1.5, giving -0.45 × side in the parent frame.
            poseStack.translate(-0.3 * side, -0.05f, -0.1f);
            poseStack.mulPose(Axis.XP.rotationDegrees(-15f));
        } else {
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.0 * side, -0.05f, -0.15f);
            poseStack.mulPose(Axis.XP.rotationDegrees(35f));
        }
    }
}
