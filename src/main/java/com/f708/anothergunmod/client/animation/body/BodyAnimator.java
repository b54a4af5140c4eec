package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Implementations write the ModelPart fields of the humanoid model in place. applySupportedPose
 * and applyRunningPose default to doing nothing, so an animator that does not override them leaves
 * the pose unchanged.
 */
public interface BodyAnimator
{
    /**
     * Применяет анимацию выстрела к элементам модели
     *
     * @param parts    элементы модели игрока
     * @param progress прогресс анимации
     */
    void animateShoot(BodyParts parts, float progress);

    /**
     * Применяет анимацию перезарядки к элементам модели
     *
     * @param parts    элементы модели игрока
     * @param progress прогресс анимации
     */
    void animateReload(BodyParts parts, float progress);

    /**
     * Устанавливает базовую позу держания оружия
     *
     * @param parts элементы модели игрока
     */
    void applyHoldingPose(BodyParts parts);

    /**
     * Устанавливает поддержанную позу
     *
     * @param parts элементы модели игрока
     */
    default void applySupportedPose(BodyParts parts) {}

    /**
     * Устанавливает позу при беге
     *
     * @param parts элементы модели игрока
     */
    default void applyRunningPose(BodyParts parts) {}

    /**
     * Устанавливает позу блокировки
     *
     * @param parts элементы модели игрока
     */
    void applyBlockingPose(BodyParts parts);

    /**
     * Holds references to the model's own parts, so every write goes straight to the model.
     */
    class BodyParts
    {
        public final ModelPart head;
        public final ModelPart body;
        public final ModelPart rightArm;
        public final ModelPart leftArm;
        public final ModelPart rightLeg;
        public final ModelPart leftLeg;
        public final boolean isMainHand;
        public final HumanoidArm mainArm;

        public BodyParts(HumanoidModel<?> model, boolean isMainHand, HumanoidArm mainArm)
        {
            this.head = model.head;
            this.body = model.body;
            this.rightArm = model.rightArm;
            this.leftArm = model.leftArm;
            this.rightLeg = model.rightLeg;
            this.leftLeg = model.leftLeg;
            this.isMainHand = isMainHand;
            this.mainArm = mainArm;
        }

        /**
         * The main hand maps to the player's main arm and the off hand to the other one.
         */
        public ModelPart getActiveArm() { return isMainHand == (mainArm == HumanoidArm.RIGHT) ? rightArm : leftArm; }

        public ModelPart getInactiveArm() { return isMainHand == (mainArm == HumanoidArm.RIGHT) ? leftArm : rightArm; }
    }
}
