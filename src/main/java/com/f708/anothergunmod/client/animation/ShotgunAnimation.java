/*
 * Builds the shotgun's hand poses and its shoot, reload and hit motions as PoseStack transforms on
 * the caller's current pose. The view flag set at construction chooses the first- or third-person
 * branch. side (-1 or 1 from leftHand) mirrors the sideways parts. First-person shoot and reload
 * each split progress into fixed windows, and lerp through easing curves between the values where
 * neighbouring windows meet. Third-person motions use a single clamped sine bump instead.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

/**
 * Анимации для дробовиков.
 * Быстрая перезарядка по одному патрону, радикальная инерция при ударе.
 */
public class ShotgunAnimation implements WeaponAnimator {

    /**
     * Picks the branch in every method; animateHit returns at once when it is false.
     */
    private final boolean isFirstPerson;

    public ShotgunAnimation(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    // ============ РАБОТА С ПРЕДМЕТОМ В ШУТИРОВАНИИ (first- & third-Person) ============
    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        if(isFirstPerson) {
            int side = leftHand ? -1 : 1;
            float angleX = 0;
            float offsetY = 0;

            // Подбрасываем ствол вверх, возвращаем
            if (progress < 0.10f) {
                // Быстрый подброс на 55 градусов
                float t = progress / 0.10f;
                // A negative angle on XN turns the same way as a positive one on XP; the kick
                // reaches -55° by progress 0.10 and settles to -40° by 0.55.
                angleX = EasingFunctions.lerp(0f, -55f, EasingFunctions.easeOutCubic(t));
            } else if (progress < 0.55f) {
                // Частичный возврат
                float t = (progress - 0.10f) / 0.45f;
                angleX = EasingFunctions.lerp(-55f, -40f, EasingFunctions.easeInOutSine(t));
            } else if (progress < 0.70f) {
                // Откидываем ствол назад для перезарядки
                float t = (progress - 0.55f) / 0.15f;
                // From 0.55 to 0.85, angleX holds -40° while offsetY dips to -0.15 and comes back,
                // e.g. progress 0.625 gives t 0.5 on the way down.
                angleX = -40f;
                offsetY = EasingFunctions.lerp(0f, -0.15f, EasingFunctions.easeOutCubic(t));
            } else if (progress < 0.85f) {
                // Возврат ствола
                float t = (progress - 0.70f) / 0.15f;
                angleX = -40f;
                offsetY = EasingFunctions.lerp(-0.15f, 0f, EasingFunctions.easeInCubic(t));
            } else {
                // Полный возврат
                float t = (progress - 0.85f) / 0.15f;
                // The else takes all progress from 0.85 up; offsetY is already back at 0, and
                // angleX eases from -40° to 0°.
                angleX = EasingFunctions.lerp(-40f, 0f, EasingFunctions.easeInOutSine(t));
                offsetY = 0f;
            }

            // The translate comes before the rotation, so the dip runs along the unrotated Y axis.
            poseStack.translate(0, offsetY, 0);
            poseStack.mulPose(Axis.XN.rotationDegrees(angleX));
        }
        else {
            // Third-person: радикальное ускорение
            float fastProgress = Math.min(progress * 3f, 1.0f);
            float recoil = (float) (Math.sin(Math.PI * fastProgress) * 10);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if(isFirstPerson) {
            int side = leftHand ? -1 : 1;
            float angleX = 0;
            float angleZ = 0;
            float moveY = 0;
            float moveX = 0;

            // Быстрая анимация перезарядки по одному патрону
            // Фаза 1: Наклон ружья вниз для загрузки
            if (progress < 0.2f) {
                // angleX and moveY share one eased t, so the tilt and the drop both end at 0.2, at
                // -15° and -0.04.
                float t = progress / 0.2f;
                angleX = EasingFunctions.lerp(0f, -15f, EasingFunctions.easeOutCubic(t));
                moveY = EasingFunctions.lerp(0f, -0.04f, EasingFunctions.easeOutCubic(t));
            }
            // Фаза 2: Заправка гильзы
            else if (progress < 0.5f) {
                // moveX and angleZ lerp to side-signed ends, so the left hand mirrors the swing;
                // angleX stays at the -15° that phase 1 reached.
                float t = (progress - 0.2f) / 0.3f;
                moveX = EasingFunctions.lerp(0f, 0.1f * side, EasingFunctions.easeOutBack(t));
                angleZ = EasingFunctions.lerp(0f, 35f * side, EasingFunctions.easeOutBack(t));
                angleX = -15f;
                moveY = -0.06f;
            }
            // Фаза 3: Фиксация патрона
            else if (progress < 0.7f) {
                // Swings back past neutral: X from 0.1 to -0.03 and Z from 35° to -10°, both times
                // side.
                float t = (progress - 0.5f) / 0.2f;
                moveX = EasingFunctions.lerp(0.1f * side, -0.03f * side, EasingFunctions.easeInOutSine(t));
                angleZ = EasingFunctions.lerp(35f * side, -10f * side, EasingFunctions.easeInOutSine(t));
                angleX = -15f;
                moveY = -0.04f;
            }
            // Фаза 4: Возврат в исходное положение
            else {
                // Every channel eases from its phase-3 value to 0 over 0.7–1.0; e.g. progress 0.85
                // gives t 0.5.
                float t = (progress - 0.7f) / 0.3f;
                moveX = EasingFunctions.lerp(-0.03f * side, 0f, EasingFunctions.easeInOutSine(t));
                angleZ = EasingFunctions.lerp(-10f * side, 0f, EasingFunctions.easeInOutSine(t));
                angleX = EasingFunctions.lerp(-15f, 0f, EasingFunctions.easeInOutSine(t));
                moveY = EasingFunctions.lerp(-0.04f, 0f, EasingFunctions.easeInOutSine(t));
            }

            // Translate, then Z, then X, so the offsets use the unrotated axes.
            poseStack.translate(moveX, moveY, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        }
        else {
            int side = leftHand ? -1 : 1;
            poseStack.pushPose();
            poseStack.popPose();

            // Same as the rifle's third-person reload: the bump ends at progress ≈ 0.77 and peaks
            // near 0.385, with a roll of 20° × side and an X shift of -0.1 × side.
            float fastProgress = Math.min(progress * 1.3f, 1.0f);
            float reload = (float) (Math.sin(Math.PI * fastProgress) * 20 * side);
            poseStack.translate(Math.sin(Math.PI * fastProgress) * -0.1 * side, 0, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(reload));
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ ПРИ УДАРЕ (First-Person) ============
    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        // Эта анимация работает только в First-Person
        if(!isFirstPerson) return;

        // side mirrors only the Y swing and the X offset; the Z roll and Z offset are the same for
        // both hands.
        int side = leftHand ? -1 : 1;
        float smoothProgress;

        // The weight rises over 0–0.3 through easeOutCubic and falls over 0.3–1.0 as 1 minus
        // easeInQuad; e.g. progress 0.65 gives t 0.5 for the fall.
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
        // At weight 1 the swing is 120° × side on Y and 30° on Z, with an offset of (-0.2 × side,
        // 0, -0.5).
        float rotationZ = 30f * smoothProgress;
        float offsetX = -0.2f * smoothProgress * side;
        float offsetZ = -0.5f * smoothProgress;

        // Применяем трансформацию
        poseStack.translate(offsetX, 0.0f, offsetZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotationZ));
    }

    // ============ РАБОТА С ПРЕДМЕТОМ В ПОДСМОТРЕ (first- & third-Person) ============
    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if(isFirstPerson) {
            // Scale precedes the translate, so -0.20 on X becomes 0.28 in parent units (1.4 ×
            // 0.20), mirrored by side.
            poseStack.scale(1.4f, 2.0f, 2.0f);
            poseStack.translate(-0.20D * side, -0.04F, -0.02F);
            poseStack.mulPose(Axis.XP.rotationDegrees(-15f));
        }
        else {
            // 0.00 × side is always 0, so only Y and Z move before the 35° pitch.
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.00D * side, -0.10F, -0.15F);
            poseStack.mulPose(Axis.XP.rotationDegrees(35f));
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ В ПОХОДКЕ (first- & third-Person) ============
    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if(isFirstPerson) {
            int side = leftHand ? -1 : 1;
            // Scale, pull back, tilt, then small Y and Z turns mirrored by side; these are the
            // same steps as the rifle's default pose.
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.00D, -0.10D, -0.10D);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
        }
        else {
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135f));
            poseStack.translate(0.00D, -0.25D, -0.30D);
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ ПРИ БЕГЕ (first- & third-Person) ============
    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if(isFirstPerson) {
            int side = leftHand ? -1 : 1;
            // Starts like the default pose but with a 1.3 X scale.
            poseStack.scale(1.3f, 2.0f, 2.0f);
            poseStack.translate(0.00D, -0.10D, -0.10D);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5f * side));
            // This second translate runs in the tilted frame left by the rotations above. The
            // ternary equals 0.10 * side.
            poseStack.translate(leftHand ? -0.10D : 0.10D, 0.10, -0.10D);
            // XN with -45° turns the same way as XP with 45°.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
        }
        else {
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135f));
            poseStack.translate(0.00D, -0.25D, -0.30D);
        }
    }

    // ============ РАБОТА С ПРЕДМЕТОМ А ЕГО БЛОКИРОВКА (first- & third-Person) ============
    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int side = leftHand ? -1 : 1;
        if(isFirstPerson) {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            // Shifts -0.32 × side, less than the rifle's -0.42; the turns after it match the
            // rifle's, and the last two XN turns net -10°.
            poseStack.translate(-0.32D * side, 0.00D, 0.00D);
            poseStack.mulPose(Axis.XN.rotationDegrees(15f));
            poseStack.mulPose(Axis.YP.rotationDegrees(65f * side));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35f * side));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
            poseStack.mulPose(Axis.XN.rotationDegrees(35f));
        }
        else {
            poseStack.scale(2.0f, 2.0f, 1.0f);
            // Two X turns wrap a 90° × side Y turn, then the offset is applied in that rotated
            // frame.
            poseStack.mulPose(Axis.XP.rotationDegrees(5f * side));
            poseStack.mulPose(Axis.YP.rotationDegrees(90f * side));
            poseStack.mulPose(Axis.XP.rotationDegrees(25f));
            poseStack.translate(0.00D, -0.35F, -0.30F);
        }
    }
}
