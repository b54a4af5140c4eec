/*
 * Moves and turns the held gun's model for shooting, reloading, being hit and several fixed poses,
 * by adding rotations, translations and scales to the PoseStack passed in. Each instance is built
 * for first- or third-person rendering, and that flag picks the branch in most methods. leftHand
 * becomes a side factor of -1 or 1 that mirrors sideways angles and offsets. The animated methods
 * split a progress value into eased phases, while the pose methods apply fixed transforms. Each
 * call multiplies onto the current matrix, so the order of steps inside a method sets the frame
 * every later step works in, and the changes stay on the caller's stack.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class AutoGunAnimator implements WeaponAnimator {
    /**
     * Set at construction; it picks the first- or third-person branch in reload, hit and every
     * pose method, while animateShoot ignores it.
     */
    private final boolean isFirstPerson;

    /**
     * Peak recoil angles in degrees, reached at the end of the kick phase before settling back to
     * zero.
     */
    private static final float SHOOT_PITCH_MAX_DEG = 5f;
    private static final float SHOOT_TWIST_MAX_DEG = 2f;
    /**
     * Fractions of progress: the kick takes the first 0.15 and the settle the remaining 0.85, so
     * together they sum to 1 and the settle ends exactly at progress 1.
     */
    private static final float SHOOT_IMPULSE_TIME = 0.15f;
    private static final float SHOOT_SETTLE_TIME = 0.85f;

    public AutoGunAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // Mirror factor: -1 for the left hand flips the sign of sideways angles and offsets, so
        // both hands animate symmetrically.
        int side = leftHand ? -1 : 1;
        // Clamping stops progress outside [0,1] from overshooting; the reload and hit animations
        // here do not clamp.
        progress = EasingFunctions.clamp(progress, 0f, 1f);

        float pitch, twist;

        // Kick phase: progress 0.075 gives impulseT 0.5, and from progress 0.15 on impulseT stays
        // at 1, so the settle starts from the full 5 degree pitch and 2 degree twist against the
        // side.
        float impulseT = EasingFunctions.clamp(progress / SHOOT_IMPULSE_TIME, 0f, 1f);
        float impulseEased = EasingFunctions.easeOutCubic(impulseT);
        pitch = EasingFunctions.lerp(0f, SHOOT_PITCH_MAX_DEG, impulseEased);
        twist = EasingFunctions.lerp(0f, SHOOT_TWIST_MAX_DEG * -side, impulseEased);

        // Settle phase eases the peak values back to zero; progress 0.575 gives settleT (0.575 -
        // 0.15) / 0.85 = 0.5.
        if (progress > SHOOT_IMPULSE_TIME) {
            float settleT = EasingFunctions.clamp((progress - SHOOT_IMPULSE_TIME) / SHOOT_SETTLE_TIME, 0f, 1f);
            float settleEased = EasingFunctions.easeInOutSine(settleT);
            pitch = EasingFunctions.lerp(pitch, 0f, settleEased);
            twist = EasingFunctions.lerp(twist, 0f, settleEased);
        }

        // Pitch is applied before twist, so the twist turns about the already pitched Z axis.
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
        poseStack.mulPose(Axis.ZP.rotationDegrees(twist));
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        
        // First-person reload runs two timelines on the same progress: a three-phase tilt, turn
        // and shift (0-0.4, 0.4-0.65, 0.65-1) and a separate lift that rises until 0.8 and drops
        // by 1.
        if (isFirstPerson) {
            float tiltAngle = 0f;
            float pitchAngle = 0f;
            float rotationAngle = 0f;
            float translateX = 0f;
            float translateY = 0f;
            
            if (progress < 0.4f) {
                float t = progress / 0.4f;
                tiltAngle = EasingFunctions.lerp(0f, 15f, EasingFunctions.easeOutQuad(t)) * side;
                pitchAngle = EasingFunctions.lerp(0f, -8f, EasingFunctions.easeOutSine(t));
                translateY = EasingFunctions.lerp(0f, -0.05f, EasingFunctions.easeOutQuad(t));
            } else if (progress < 0.65f) {
                float t = (progress - 0.4f) / 0.25f;
                tiltAngle = EasingFunctions.lerp(15f, 18f, EasingFunctions.easeInOutSine(t)) * side;
                pitchAngle = EasingFunctions.lerp(-8f, -20f, EasingFunctions.easeInOutQuad(t));
                rotationAngle = EasingFunctions.lerp(0f, -15f, EasingFunctions.easeOutQuad(t)) * side;
                translateX = EasingFunctions.lerp(0f, 0.06f, EasingFunctions.easeOutQuad(t)) * side;
                translateY = EasingFunctions.lerp(-0.05f, 0.1f, EasingFunctions.easeInOutQuad(t));
            } else {
                float t = (progress - 0.65f) / 0.35f;
                tiltAngle = EasingFunctions.lerp(18f, 0f, EasingFunctions.easeOutCubic(t)) * side;
                pitchAngle = EasingFunctions.lerp(-20f, 0f, EasingFunctions.easeOutQuad(t));
                rotationAngle = EasingFunctions.lerp(-15f, 0f, EasingFunctions.easeOutQuad(t)) * side;
                translateX = EasingFunctions.lerp(0.06f, 0f, EasingFunctions.easeOutQuad(t)) * side;
                translateY = EasingFunctions.lerp(0.1f, 0f, EasingFunctions.easeOutQuad(t));
            }
            
            // The lift peaks at 12 degrees at progress 0.8 and is added to pitchAngle on the same
            // axis, partly offsetting the downward pitch.
            float liftAngle = 0f;
            if (progress < 0.8f) {
                float t = progress / 0.8f;
                liftAngle = EasingFunctions.lerp(0f, 12f, EasingFunctions.easeOutQuad(t));
            } else {
                float t = (progress - 0.8f) / 0.2f;
                liftAngle = EasingFunctions.lerp(12f, 0f, EasingFunctions.easeInQuad(t));
            }
            
            // The translation comes first, so the offset is taken in the unrotated frame; yaw,
            // roll and pitch follow in that order.
            poseStack.translate(translateX, translateY, 0f);
            poseStack.mulPose(Axis.YP.rotationDegrees(rotationAngle));
            poseStack.mulPose(Axis.ZN.rotationDegrees(tiltAngle));
            poseStack.mulPose(Axis.XN.rotationDegrees(pitchAngle + liftAngle));
        } else {
            poseStack.pushPose();
            poseStack.popPose();

            // 增加旋转速度
            float fastProgress = Math.min(progress * 1.3f, 1.0f);

            // 玩家第三人称静止枪支的换弹动作
            // 枪口不能朝向自己，使用Z轴旋转
            float rotationAngle = (float) (Math.sin(fastProgress * Math.PI) * 20 * side);

            // 轻微的左右移动效果
            double xOffset = Math.sin(fastProgress * Math.PI) * -0.1 * side;

            // 应用变换 - 使用Z轴旋转，避免枪口对准自己
            poseStack.translate(xOffset, 0.0, 0.0);
            // fastProgress reaches 1 near progress 0.77, where sin returns to zero, so the 20
            // degree roll and 0.1 shift peak near progress 0.38 and then hold at rest for the rest
            // of the reload.
            poseStack.mulPose(Axis.ZN.rotationDegrees(rotationAngle));
        }
    }

    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        // Third person gets no hit motion, and the stack is left untouched.
        if (!isFirstPerson) return;
        
        int side = leftHand ? -1 : 1;
        float smoothProgress;
        
        // The swing rises over the first 30% of progress and falls back over the remaining 70%; at
        // progress 0.3 it peaks at 120*side degrees of yaw and 30 degrees of roll.
        if (progress < 0.3f) {
            float t = progress / 0.3f;
            smoothProgress = EasingFunctions.easeOutCubic(t);
        } else {
            float t = (progress - 0.3f) / 0.7f;
            smoothProgress = 1f - EasingFunctions.easeInQuad(t);
        }
        
        float sideAngle = 120f * smoothProgress * side;
        float verticalAngle = 30f * smoothProgress;
        float zOffset = -0.2f * smoothProgress * side;
        float yOffset = -0.5f * smoothProgress;

        // zOffset is passed as the X translation and yOffset as Z, so at the peak the gun moves
        // -0.2*side on X and -0.5 on Z.
        poseStack.translate(zOffset, 0f, yOffset);
        poseStack.mulPose(Axis.YP.rotationDegrees(sideAngle));
        poseStack.mulPose(Axis.ZP.rotationDegrees(verticalAngle));
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int side = leftHand ? -1 : 1;
            // 第一人称默认姿势
            poseStack.scale(1.0f, 2.0f, 2.0f);
            // The scale comes first, so this translate works in scaled space: -0.1 on Y and -0.2
            // on Z become -0.2 and -0.4 in the parent frame.
            poseStack.translate(0, -0.1f, -0.2f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        } else {
            // 玩家手持物品姿势
            poseStack.scale(1.0f, 2.0f, 2.0f);
            // Third person rotates before it translates, so the offset runs along the rotated
            // axes.
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int side = leftHand ? -1 : 1;
            // 第一人称奔跑予备
            poseStack.scale(1.0f, 2.0f, 2.0f);
            // Matches the default first-person pose, but shifted 0.10*side sideways and 0.05 up,
            // with a final -45 degree XN turn after the yaw and roll.
            poseStack.translate(0.10f * side, 0.05f, -0.2f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
        } else {
            // 玩家手持物品姿势
            poseStack.scale(1.0f, 2.0f, 2.0f);
            // Third-person running is identical to the default third-person pose.
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // The block pose doubles X and Y instead of Y and Z, so the -0.4*side translate moves
            // -0.8*side in the parent frame.
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.translate(-0.4 * side, 0, 0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(65 * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35 * side));
            // This and the next rotation are both about XN and next to each other, so together
            // they give a net -10 degrees.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
            poseStack.mulPose(Axis.XN.rotationDegrees(35f));
        } else {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(5 * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(90 * side));
            poseStack.mulPose(Axis.XP.rotationDegrees(25f));
            poseStack.translate(0, -0.35f, -0.3f);
        }
    }

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // The supported pose widens X by 1.4 in first person and by 1.2 in third person.
            poseStack.scale(1.4f, 2.0f, 2.0f);
            poseStack.translate(-0.20f * side, -0.05f, -0.15f);
            poseStack.mulPose(Axis.XP.rotationDegrees(-15f));
        } else {
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0f * side, -0f, -0.25f);
            poseStack.mulPose(Axis.XP.rotationDegrees(35f));
        }
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand, boolean tripod) {
        // Defers to the WeaponAnimator default, so nothing in this class handles the tripod flag
        // itself.
        WeaponAnimator.super.animateShoot(poseStack, progress, leftHand, tripod);
    }
}
