package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Интерфейс для анимации оружия.
 * Работает только с PoseStack для модификации трансформации модели.
 *
 * Использует EasingFunctions для плавных переходов.
 */
public interface WeaponAnimator {

    // ============ АНИМАЦИИ (First-Person & Third-Person) ============

    /**
     * Анимация выстрела
     * @param poseStack трансформация для рендера
     * @param progress прогресс анимации 0.0 → 1.0
     * @param leftHand левая рука?
     */
    void animateShoot(PoseStack poseStack, float progress, boolean leftHand);
    /**
     * Анимация выстрела со штатива (по умолчанию ничего не делает)
     * @param poseStack трансформация для рендера
     * @param progress прогресс анимации 0.0 → 1.0
     * @param leftHand левая рука?
     * @param tripod выстрел со штатива?
     */
    default void animateShoot(PoseStack poseStack, float progress, boolean leftHand, boolean tripod){
    }

    /**
     * Анимация перезарядки
     */
    void animateReload(PoseStack poseStack, float progress, boolean leftHand);

    /**
     * Стандартная поза предмета в руке при ходьбе/стоянии
     */
    void applyDefaultPose(PoseStack poseStack, boolean leftHand);

    /**
     * Анимация доставания оружия (опционально)
     */
    default void animateEquip(PoseStack poseStack, float progress, boolean leftHand) {
        // Реализуется в каждом типе свой способ выхватывания (для пистолета, для тяжелого оружия)
    }

    /**
     * A no-op by default. RifleSpyglassAnimator and ShotgunAnimation override it with a
     * first-person swing only.
     */
    default void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        // Реализуется в каждом типе свой способ анимации удара, у оружий ближнего боя взмах рукой
    }



    /**
     * Стандартная поза предмета во время бега
     */
    void applyRunningPose(PoseStack poseStack, boolean leftHand);

    /**
     * Стандартная поза предмета во время блокирования
     */
    void applyBlockPose(PoseStack poseStack, boolean leftHand);

    /**
     * With this no-op default, a type without an override renders the supported pose with no
     * transform beyond what is already on the stack.
     */
    default void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        // Поза оружия в упоре; реализуется в каждом типе отдельно
    }
}
