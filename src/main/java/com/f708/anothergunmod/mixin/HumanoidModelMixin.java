/*
 * A mixin into the humanoid model's animation setup. When the method ends, a player entity is
 * wrapped together with the model in a context and passed to the body animation handler. Any other
 * living entity keeps the pose the game gave it.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.client.animation.body.BodyAnimationContext;
import com.f708.anothergunmod.client.animation.body.BodyAnimationHandler;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses a player's arms and body for the guns in hand, after the game has posed the model.
 */
@Mixin(HumanoidModel.class)
public class HumanoidModelMixin {
    /**
     * TAIL runs after the game has set every part's rotation for this frame. Values the handler
     * writes are therefore the ones rendered, whereas an injection at the start would be
     * overwritten by the game's own posing.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void animateGunPose(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (entity instanceof Player player) {
            // The cast goes through Object because the mixin class is not a HumanoidModel when
            // compiled. At runtime this is the model instance itself.
            BodyAnimationHandler.handle(new BodyAnimationContext(player, (HumanoidModel<?>) (Object) this));
        }
    }
}
