/*
 * Moves only the active arm for revolvers. The holding pose aims it along the head, shooting adds
 * a recoil bump, and reloading swings it up and to the side. The supported and blocking poses
 * leave the arms unchanged.
 */
package com.f708.anothergunmod.client.animation.body;

import net.minecraft.client.model.geom.ModelPart;

public class RevolverBodyAnimator implements BodyAnimator {
    @Override
    public void animateShoot(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();

        // Анимация отдачи
        float recoilAmount = (float) Math.sin(Math.PI * progress) * 0.3F;
        activeArm.xRot -= recoilAmount; // Движение вверх-назад
        activeArm.zRot += recoilAmount * 0.5F; // Боковое покачивание
    }

    @Override
    public void animateReload(BodyParts parts, float progress) {
        ModelPart activeArm = parts.getActiveArm();
        int sideSign = parts.isMainHand ? 1 : -1; // Определяем сторону

        // Движение рукой при перезарядке
        float recoilUp = (float) Math.toRadians(Math.sin(Math.PI * progress) * 15.0);
        float recoilSide = (float) Math.toRadians(Math.sin(Math.PI * progress) * sideSign * 15.0);

        activeArm.xRot -= recoilUp;
        activeArm.yRot += recoilSide;
    }

    @Override
    public void applyHoldingPose(BodyParts parts) {
        ModelPart activeArm = parts.getActiveArm();
        activeArm.yRot = parts.head.yRot * 0.9F;
        activeArm.xRot = parts.head.xRot - 1.5F;
    }

    @Override
    public void applyBlockingPose(BodyParts parts) {
        // Нет специальной позы блокировки
    }
}
