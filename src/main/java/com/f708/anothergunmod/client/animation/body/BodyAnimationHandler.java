/*
 * Poses the player's humanoid model for held guns. handle returns at once if neither hand holds a
 * gun; otherwise it runs the main hand and then the off hand. For each hand it picks the body
 * animator by weapon type, sets a base pose, then layers any active shoot or reload animation from
 * WeaponAnimationManager on top. Both hands write to the same model parts, so the off hand's pass
 * runs last and can overwrite rotations the main hand's pass set.
 */
package com.f708.anothergunmod.client.animation.body;

import com.f708.anothergunmod.core.WeaponAnimationManager;
import com.f708.anothergunmod.core.interfaces.IMeleeGun;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BodyAnimationHandler
{
    public static void handle(BodyAnimationContext context)
    {
        if (!context.hasAnyWeapon())
        {
            return;
        }

        animateHand(context, InteractionHand.MAIN_HAND);
        animateHand(context, InteractionHand.OFF_HAND);
    }

    private static void animateHand(BodyAnimationContext context, InteractionHand hand)
    {
        if (!context.hasWeapon(hand))
        {
            return;
        }

        var gun = context.getGun(hand);
        // gun is non-null here because hasWeapon returned true; a null weaponType falls back to
        // the default animator inside the factory.
        var animator = BodyAnimatorFactory.getAnimator(gun.weaponType());
        // isMainHand and the main arm select the active arm: the main arm for the main hand.
        var parts = new BodyAnimator.BodyParts(context.getModel(), hand == InteractionHand.MAIN_HAND, context.getPlayer().getMainArm());

        // 1. Применение базовой позы
        applyPose(context, hand, animator, parts);

        // 2. Обработка активной анимации (атака или перезарядка)
        applyAnimation(context, hand, animator, parts);
    }

    /**
     * Checks run in a fixed order: dual revolvers first, then holdingInappropriateItem, then
     * blocking over supported over holding.
     */
    private static void applyPose(
            BodyAnimationContext context,
            InteractionHand hand,
            BodyAnimator animator,
            BodyAnimator.BodyParts parts
    )
    {
        Player player = context.getPlayer();
        ItemStack item = context.getItem(hand);

        // Обработка связки револьверов
        if (context.getItem(InteractionHand.MAIN_HAND).is(ModItems.REVOLVER.get()) &&
                context.getItem(InteractionHand.OFF_HAND).is(ModItems.REVOLVER.get()))
        {
            // With a revolver in each hand, both passes get the plain holding pose and skip the
            // blocking and support flags as well as the inappropriate-item check.
            animator.applyHoldingPose(parts); // Для двух револьверов — обычная поза держания
            return;
        }

        // Особые случаи (инаппорэйтед предметы)
        if (AbstractGunItem.holdingInappropriateItem(player))
        {
            return; // Оставляем оригинальную позу
        }

        // Игрок бежит
        boolean isRunning = player.isSprinting() && !player.isShiftKeyDown() ||
                player.isSwimming() && player.isSprinting();

        // Особые состояния оружия
        boolean isBlocking = item.getOrDefault(ModDataComponents.BLOCKED_ATTACK, false);
        // Both components read as false when absent, so a stack without them falls through to the
        // holding pose.
        boolean isSupported = item.getOrDefault(ModDataComponents.IS_SUPPORTED, false);
        boolean isRifleSpyglass = item.is(ModItems.RIFLEWITHSPYGLASS.get());

        // Применяем позы
        if (isBlocking)
        {
            animator.applyBlockingPose(parts);
        } else if ((isSupported && context.getItem(hand).getItem() instanceof IMeleeGun) || (isRifleSpyglass && player.isShiftKeyDown()))
        {
            // Support needs both the IS_SUPPORTED flag and an IMeleeGun item, or else the
            // rifle-with-spyglass item while sneaking, which gets the supported pose with no flag
            // at all.
            animator.applySupportedPose(parts);
        } else
        {
            animator.applyHoldingPose(parts);
        }
    }

    private static void applyAnimation(
            BodyAnimationContext context,
            InteractionHand hand,
            BodyAnimator animator,
            BodyAnimator.BodyParts parts
    )
    {
        // A null result means no animation is running for this hand, which leaves the base pose as
        // set.
        var animData = WeaponAnimationManager.getAnimation(context.getPlayer(), hand);
        if (animData == null)
        {
            return;
        }

        var gun = context.getGun(hand);
        // An animation recorded for a different weapon type is skipped, for example one started
        // before the held item changed, so this animator never plays another weapon's motion.
        if (animData.weaponType != gun.weaponType())
        {
            return;
        }

        // The animators' sine bumps return to zero at progress 0 and 1; values outside that range
        // would bend the arm the opposite way.
        float progress = animData.getProgress();
        switch (animData.animationType)
        {
            case SHOOT -> animator.animateShoot(parts, progress);
            case RELOAD -> animator.animateReload(parts, progress);
            // Any animation type other than SHOOT or RELOAD throws rather than being ignored, so a
            // new type needs its own case here.
            default -> throw new IllegalStateException("Unexpected animation type: " + animData.animationType);
        }
    }
}
