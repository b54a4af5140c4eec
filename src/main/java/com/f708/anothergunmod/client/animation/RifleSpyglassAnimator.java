/*
 * Builds the spyglass rifle's hand poses and its shoot, reload and hit motions by multiplying
 * scales, rotations and translations onto the caller's PoseStack. The view flag fixed at
 * construction picks the first- or third-person branch in each method. leftHand becomes a side of
 * -1 or 1, which mirrors sideways angles and offsets. The pose methods set a base placement. The
 * animate methods map a progress value onto fixed progress windows and shape each window with
 * easing curves.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class RifleSpyglassAnimator implements WeaponAnimator {
    /**
     * Fixed per instance and tested by every method, so one instance serves only one view.
     */
    private final boolean isFirstPerson;

    public RifleSpyglassAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    // ============ РАБОТА С ПРЕДМЕТОМ В ШУТИРОВАНИИ (first- & third-Person) ============
    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        if(isFirstPerson){
            // side is -1 for the left hand and 1 for the right; it multiplies only the Z tilt, so
            // the X kick is the same for both hands.
            int side = leftHand ? -1:1;
            float angleX = 0;
            float angleZ = 0;
            float moveZ = 0;

            // X kick: it rises to 45° over progress 0–0.1 and eases back to 0 by 0.4; past 0.4,
            // angleX stays 0.
            if (progress < 0.1f) {
                float t = progress / 0.1f;
                angleX = EasingFunctions.lerp(0f, 45f, EasingFunctions.easeOutCubic(t));
            } else if (progress < 0.4f) {
                float t = (progress - 0.1f) / 0.3f;
                angleX = EasingFunctions.lerp(45f, 0f, EasingFunctions.easeInOutSine(t));
            }
            // This Z chain is separate from the X chain. It rises through easeOutBack on 0.4–0.5,
            // holds 20° until 0.8, then eases back to 0 by 1.0.
            if (progress >= 0.4f && progress < 0.5f) {
                float t = (progress - 0.4f) / 0.1f;
                // The tilt sign is -side here but side in reload, so shoot and reload
                // lean opposite ways for the same hand.
                angleZ = EasingFunctions.lerp(0f, 20f, EasingFunctions.easeOutBack(t)) * -side;
            } else if (progress >= 0.5f && progress < 0.8f) {
                angleZ = 20f * -side;
            } else if (progress >= 0.8f) {
                float t = (progress - 0.8f) / 0.2f;
                angleZ = EasingFunctions.lerp(20f, 0f, EasingFunctions.easeInOutSine(t)) * -side;
            }
            // Inside the Z hold, moveZ goes out to 0.1 and back; t spans 0.5–0.8, and the first
            // half doubles it, e.g. progress 0.575 gives t 0.25 and easing input 0.5.
            if (progress >= 0.5f && progress < 0.8f) {
                float t = (progress - 0.5f) / 0.3f;
                if (t < 0.5f) {
                    moveZ = EasingFunctions.lerp(0f, 0.1f,
                            EasingFunctions.easeOutCubic(t * 2));
                } else {
                    moveZ = EasingFunctions.lerp(0.1f, 0f,
                            EasingFunctions.easeInOutSine((t - 0.5f) * 2));
                }
            }

            // Each call works in the frame left by the previous one, so moveZ runs along the
            // tilted Z axis and reordering these three steps changes the motion.
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.translate(0, 0, moveZ);
        }else {
            poseStack.pushPose();
            poseStack.popPose();
            // One sine bump squeezed into the first third: progress 0.1 gives fastProgress 0.3 and
            // about 8.1°; from progress 1/3 on, fastProgress is clamped to 1 and sin(π) leaves
            // about 0°.
            float fastProgress = Math.min(progress * 3f, 1.0f);
            float recoil = (float) (Math.sin(Math.PI * fastProgress) * 10);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if(isFirstPerson){
            int side = leftHand ? -1:1;
            float angleX = 0;
            float angleZ = 0;

            // Наклонить в лево
            if (progress < 0.25f) {
                // Z lean over the first half: up to 35° × side on 0–0.25, eased back to 0 on
                // 0.25–0.5; after 0.5 angleZ stays 0.
                float t = progress / 0.25f;
                angleZ = EasingFunctions.lerp(0f, 35f, EasingFunctions.easeOutBack(t)) * side;
            } else if (progress < 0.5f) {
                float t = (progress - 0.25f) / 0.25f;
                angleZ = EasingFunctions.lerp(35f, 0f, EasingFunctions.easeInOutSine(t)) * side;
            }

            // X lift on the second half: 0 to 25° by 0.7, then easeOutBack from 25° to -10° by
            // 0.85, then -10° back to 0 at 1.0.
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

            // Z is applied before X here, the reverse of animateShoot.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        }else {
            int side = leftHand ? -1:1;
            poseStack.pushPose();
            poseStack.popPose();

            // Factor 1.3 ends the bump at progress 1/1.3 ≈ 0.77; the peak is at progress ≈ 0.385,
            // where the roll is 20° × side and the X shift is -0.1 × side.
            float fastProgress = Math.min(progress * 1.3f, 1.0f);
            float reload = (float) (Math.sin(Math.PI * fastProgress) * 20 * side);
            poseStack.translate(Math.sin(Math.PI * fastProgress) * -0.1 * side,0,0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(reload));
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ ПРИ УДАРЕ (First-Person) ============
    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        if(!isFirstPerson) return;
        int side = leftHand ? -1 : 1;

        // Плавная анимация с easing функциями
        float smoothProgress;

        // smoothProgress is a 0→1→0 weight: a fast rise over 0–0.3, then a slower fall over the
        // remaining 0.7 as 1 minus easeInQuad.
        if (progress < 0.3f) {
            // Быстрый выход на пик (взмах)
            float t = progress / 0.3f;
            smoothProgress = EasingFunctions.easeOutCubic(t);
        } else {
            // Медленный возврат в нейтральное положение
            float t = (progress - 0.3f) / 0.7f;
            smoothProgress = 1f - EasingFunctions.easeInQuad(t);
        }

        // Параметры взмаха (радикальные!)
        float rotationY = 120f * smoothProgress * side;
        // Together with rotationY above, all four values scale with the one weight; at weight 0.5
        // the Y swing is 60° × side and the Z offset is -0.25.
        float rotationZ = 30f * smoothProgress;
        float offsetX = -0.2f * smoothProgress * side;
        float offsetZ = -0.5f * smoothProgress;

        // Применяем трансформацию
        poseStack.translate(offsetX, 0.0f, offsetZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotationZ));
    }

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1:1;
        if(isFirstPerson) {
            // In first person the supported pose uses the same steps as applyDefaultPose; in third
            // person it shifts -0.05 × side on X and pitches 10°.
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.00D, -0.10D, -0.10D);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        }else {
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(-0.05D * side,-0.25D,-0.10F);
            poseStack.mulPose(Axis.XP.rotationDegrees(10f));
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ В ПОХОДКЕ (first- & third-Person) ============
    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if(isFirstPerson) {
            int side = leftHand ? -1:1;
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.00D, -0.10D, -0.10D);       // Двигаем назад
            poseStack.mulPose(Axis.XN.rotationDegrees(15f)); // Наклоняем вперед
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        }else {
            // The 135° turn comes before the translate, so the -0.25/-0.30 offset runs along the
            // rotated axes.
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135f));
            poseStack.translate(0.00D, -0.25D, -0.30D);
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ ПРИ БЕГЕ (first- & third-Person) ============
    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if(isFirstPerson) {
            int side = leftHand ? -1:1;
            // The default steps with a 1.3 X scale and offset (0, 0, -0.20), then one extra turn;
            // XN with -45° turns the same way as XP with 45°.
            poseStack.scale(1.3f, 2.0f, 2.0f);
            poseStack.translate(0.00D, -0.00D, -0.20D);       // Двигаем назад
            poseStack.mulPose(Axis.XN.rotationDegrees(15f)); // Наклоняем вперед
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));  // Поворачиваем (право)
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
        }else {
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135f));
            poseStack.translate(0.00D, -0.25D, -0.30D);
        }
    }
    // ============ РАБОТА С ПРЕДМЕТОМ ПРИ БЛОКИРОВКЕ (first- & third-Person) ============
    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1:1;
        if(isFirstPerson) {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.translate(-0.42D * side, 0.00D, 0.00D);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f)); // Наклоняем вперед
            poseStack.mulPose(Axis.YP.rotationDegrees(65f * side));  // Поворачиваем (право)
            poseStack.mulPose(Axis.ZP.rotationDegrees(35f * side));
            // Turns about the same axis add, so -45° then 35° on XN nets -10° on XN.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
            poseStack.mulPose(Axis.XN.rotationDegrees(35f));
        }else {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            // Every turn comes before the translate, so the final offset lies along the rotated
            // axes.
            poseStack.mulPose(Axis.XP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(90f * side));
            poseStack.mulPose(Axis.XP.rotationDegrees(25f));
            poseStack.translate(0.00D, -0.35F, -0.30F);
        }
    }
}
