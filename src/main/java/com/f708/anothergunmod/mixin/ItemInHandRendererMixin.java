/*
 * Adjusts first-person rendering of guns held by players. Before a gun is rendered in a player's
 * hand, it wraps the player, gun, display context and hand in a WeaponRenderContext and, if that
 * context asks for it, passes the pose stack to WeaponAnimationHandler. Before the main arm is
 * drawn in first person while the off hand holds a gun, it shifts and tilts that arm. Both hooks
 * run at HEAD and only change the pose stack, so the vanilla drawing that follows picks up the
 * transforms.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.client.animation.WeaponAnimationHandler;
import com.f708.anothergunmod.client.animation.WeaponRenderContext;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {
    /**
     * At HEAD, any transform WeaponAnimationHandler pushes onto poseStack affects the vanilla item
     * draw that follows in this call.
     */
    @Inject(
            method = "renderItem",
            at = @At("HEAD")
    )
    private void transformItem(
            LivingEntity entity,
            ItemStack itemStack,
            ItemDisplayContext displayContext,
            boolean leftHand,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int combinedLight,
            CallbackInfo ci
    ) {
        // Non-gun items, and guns held by entities that are not players, render unchanged.
        if(!(itemStack.getItem() instanceof AbstractGunItem gunItem)){
            return;
        }
        if(!(entity instanceof Player player)){
            return;
        }

        WeaponRenderContext context = new WeaponRenderContext(
                player,
                gunItem,
                displayContext,
                leftHand
        );

        // The context decides whether this render gets animated; the handler is called only when
        // it does.
        if(context.shouldAnimate()){
            WeaponAnimationHandler.handle(poseStack, context);
        }
    }
    @Inject(method = "renderPlayerArm",at = @At("HEAD"),cancellable = true)
    private void shiftArmForOffhandGun(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress, float swingProgress, HumanoidArm side, CallbackInfo ci) {
        // Third-person and other camera modes leave the arm alone.
        if(!Minecraft.getInstance().options.getCameraType().isFirstPerson()){
            return;
        }
        Player player = Minecraft.getInstance().player;
        // Only the main arm is moved, and only when the off hand holds a gun: it shifts 0.3 along
        // x and 0.2 along z, then rotates 1 degree about the negative X axis.
        if(side == player.getMainArm()){
            if(!player.getOffhandItem().isEmpty() && player.getOffhandItem().getItem() instanceof AbstractGunItem){
                poseStack.translate(0.3,0.0,0.2F);
                poseStack.mulPose(Axis.XN.rotationDegrees(1));
            }
        }
    }
}
