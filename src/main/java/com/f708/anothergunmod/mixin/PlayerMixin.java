/*
 * Makes Player.isScoping report true while a player aims the spyglass rifle. It needs four things:
 * the SCOPING data attachment is true, the rifle is in either hand, the player is sneaking, and
 * attack strength is fully recharged. If any one fails, the hook returns without setting a value
 * and vanilla decides.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.registry.item.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin {
    /**
     * Setting a return value at HEAD skips the vanilla body; plain returns leave vanilla's answer
     * in place.
     */
    @Inject(method = "isScoping",at = @At("HEAD"),cancellable = true)
    private void injectIsScoping(CallbackInfoReturnable<Boolean> cir){
        Player player = ((Player)(Object)this);
        boolean scoping = player.getData(ModDataAttachments.SCOPING.get());
        if(!scoping){
            return;
        }
        ItemStack mainHandItem = player.getMainHandItem();
        ItemStack offHandItem = player.getOffhandItem();
        boolean isRifleWithScopeEquip = mainHandItem.is(ModItems.RIFLEWITHSPYGLASS.get()) || offHandItem.is(ModItems.RIFLEWITHSPYGLASS.get());
        if(!isRifleWithScopeEquip){
            return;
        }
        // A getAttackStrengthScale of 1 means the attack cooldown has fully recovered, so scoping
        // switches on only after a full recharge.
        if(player.isShiftKeyDown() && player.getAttackStrengthScale(0f) >= 1f){
            cir.setReturnValue(true);
        }
    }
}
