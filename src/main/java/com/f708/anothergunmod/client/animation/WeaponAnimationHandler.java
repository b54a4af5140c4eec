/*
 * Applies a held gun's transforms for one render. It looks up the active animation and an animator
 * for the weapon type and view. It then applies one base pose, chosen in the order running, block,
 * supported, default. When an animation is active, it layers the shoot or reload transform on top
 * of that pose. A static flag set through setPlayerAction forces the running pose while it is
 * true.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.core.interfaces.IMeleeGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WeaponAnimationHandler {
    private static boolean blocking = false;
    /**
     * Static, so one value is shared by every render call on this client; setPlayerAction is its
     * only writer.
     */
    private static boolean playerAction;

    /**
     * Главный обработчик: применяет анимации к PoseStack
     */
    public static void handle(PoseStack poseStack, WeaponRenderContext context) {

        // 1. Получаем анимацию (если есть)
        WeaponAnimationManager.WeaponAnimationData animData = WeaponAnimationManager
                .getAnimation(context.getPlayer(), context.getHand());

        // A fresh lookup on every call, keyed by the gun's weapon type and the current view.
        WeaponAnimator animator = WeaponAnimatorFactory.getAnimator(
                context.getGunItem().weaponType(),
                context.isFirstPerson()
        );

        // 2. Выбираем базовую позу
        if ((context.getPlayer().isSprinting() && !context.getPlayer().isShiftKeyDown()) || (context.getPlayer().isSwimming() && context.getPlayer().isSprinting()) || playerAction || AbstractGunItem.holdingInappropriateItem(context.getPlayer())) {
            // Running beats every other pose: sprinting without sneaking, sprint-swimming,
            // playerAction or holdingInappropriateItem.
            animator.applyRunningPose(poseStack, context.isLeftHand());
        } else if(context.getPlayer().getItemInHand(context.getHand()).getOrDefault(ModDataComponents.BLOCKED_ATTACK, false)) {
            // BLOCKED_ATTACK counts as false when the stack lacks it.
            animator.applyBlockPose(poseStack, context.isLeftHand());
        } else if ((context.getPlayer().getItemInHand(context.getHand()).getOrDefault(ModDataComponents.IS_SUPPORTED,false) && ((context.getPlayer().getItemInHand(context.getHand()).getItem() instanceof IMeleeGun)) || context.getPlayer().getItemInHand(context.getHand()).is(ModItems.RIFLEWITHSPYGLASS.get()) && context.getPlayer().isShiftKeyDown())) {
            // Supported when IS_SUPPORTED is set on an IMeleeGun item, or, since && binds tighter
            // than ||, when the spyglass rifle is held while sneaking, without checking
            // IS_SUPPORTED.
            animator.applySupportedPose(poseStack, context.isLeftHand());
        } else {
            animator.applyDefaultPose(poseStack, context.isLeftHand());
        }

        // The base pose is already applied, so the weapon keeps its pose even with no active
        // animation.
        if (animData == null) {
            return; // Нет активной анимации, уходим
        }

        // 3. Применяем трансформацию в зависимости от типа анимации
        applyAnimation(poseStack, animator, animData, context.isLeftHand());
    }

    /**
     * Применяет анимацию к PoseStack в зависимости от типа
     */
    private static void applyAnimation(
            PoseStack poseStack,
            WeaponAnimator animator,
            WeaponAnimationManager.WeaponAnimationData data,
            boolean leftHand
    ) {
        float progress = data.getProgress();

        // The animation multiplies onto the base pose, so it runs in the frame that pose left;
        // only SHOOT and RELOAD are handled, and any other type throws.
        switch (data.animationType) {
            case SHOOT -> animator.animateShoot(poseStack, progress, leftHand);
            case RELOAD -> animator.animateReload(poseStack, progress, leftHand);
            default -> throw new IllegalStateException("Unexpected value: " + data.animationType);
        }
    }

    public static void setPlayerAction(boolean b) {
        playerAction = b;
    }
}
