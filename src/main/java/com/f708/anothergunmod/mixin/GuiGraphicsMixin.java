/*
 * Draws a thin ammo bar over gun and magazine item icons, after the game has drawn its own item
 * decorations. A gun gets a two-pixel black strip with a gold fill sized to its ammo; in creative
 * mode it gets a full purple line instead. A magazine gets the same kind of strip, two pixels
 * lower. Each bar is drawn with the pose pushed forward in depth and popped again afterwards.
 */
package com.f708.anothergunmod.mixin;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public class GuiGraphicsMixin {
    /**
     * Runs at RETURN, so the bar is drawn on top of the count text and durability bar the vanilla
     * method has just rendered; nothing is cancelled.
     */
    @Inject(
            method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
            at = @At("RETURN")
    )
    private void renderAmmoBarAfterAll(
            Font font,
            ItemStack stack,
            int x,
            int y,
            String text,
            CallbackInfo ci
    ) {
        if (stack.getItem() instanceof AbstractGunItem abstractGunItem) {
            // A survival player sees no bar at all for an empty gun, while creative always shows
            // one.
            if (abstractGunItem.isAmmoEmpty(stack) && !Minecraft.getInstance().player.isCreative()) {
                return;
            }
            int maxAmmo = abstractGunItem.maxAmmo(stack);
            int currentAmmo = abstractGunItem.getAmmo(stack);
            // Creative shows the bar even when maxAmmo is zero or less.
            if(maxAmmo > 0 || Minecraft.getInstance().player.isCreative()){
                GuiGraphics self = (GuiGraphics) (Object) this;
                int barWidth = 13;
                int barHeight = 1;
                int barX = x + 2;
                int ammoBarY = y + 11;
                // A gun that also shows damage gets its bar one pixel higher, at y + 10.
                if (stack.isDamageableItem() && stack.isDamaged()) {
                    ammoBarY -= 1;
                }

                self.pose().pushPose();
                // Moving 200 units toward the viewer puts the bar in front of the item model drawn
                // in the same slot.
                self.pose().translate(0.0F, 0.0F, 200.0F);
                // The black strip is barHeight + 1 = 2 pixels tall and the coloured line fills
                // only its top pixel, which leaves a dark edge underneath.
                self.fill(barX, ammoBarY, barX + barWidth, ammoBarY + barHeight + 1, 0xFF000000);

                // Rounded share of the 13 pixels. For example, 7 of 30 rounds gives 7/30 × 13 ≈
                // 3.03, so 3 pixels, while 1 of 30 gives 0.43, so 0 and only the black strip
                // shows.
                int filledWidth = Math.round(((float) currentAmmo / maxAmmo) * barWidth);
                if (Minecraft.getInstance().player.isCreative()) {
                    self.fill(barX, ammoBarY, barX + barWidth, ammoBarY + barHeight, 0xFF8B00FF);
                } else if (filledWidth > 0) {
                    self.fill(barX, ammoBarY, barX + filledWidth, ammoBarY + barHeight, 0xFFFFD700);
                }
                // Popping restores the matrix, so later slot drawing is not left offset in depth.
                self.pose().popPose();
            }

        }
        // A separate check rather than an else branch, with its own early returns for an empty
        // magazine or a capacity of zero or less.
        if(stack.getItem() instanceof AbstractMagazine magazine){
            if(magazine.isEmpty(stack)){
                return;
            }
            int maxAmmo = magazine.getMaxAmmo();
            int currentAmmo = magazine.getAmmo(stack);
            if(maxAmmo <= 0){
                return;
            }
            GuiGraphics self = (GuiGraphics) (Object) this;
            int barWidth = 13;
            int barHeight = 1;
            int barX = x + 2;
            // Sits at y + 13, two pixels below the gun bar, and does not move for damage.
            int ammoBarY = y + 13;
            self.pose().pushPose();
            self.pose().translate(0.0F, 0.0F, 200.0F);
            self.fill(barX, ammoBarY, barX + barWidth, ammoBarY + barHeight + 1, 0xFF000000);

            int filledWidth = Math.round(((float) currentAmmo / maxAmmo) * barWidth);
            if (filledWidth > 0) {
                self.fill(barX, ammoBarY, barX + filledWidth, ammoBarY + barHeight, 0xFFFFD700);
            }
            self.pose().popPose();
        }
    }
}
