// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import standin.Trace;

/** Draws the items in hand (first person and as held by entities) and the bare first-person arm. */
public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    /** An in-hand renderer over the item renderer. */
    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** Draws a stack held by the entity in the given display context. */
    public void renderItem(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        if (itemStack.isEmpty()) {
            return;
        }
        itemRenderer.renderStatic(entity, itemStack, displayContext, leftHand, poseStack, buffer, entity.level(),
                combinedLight, OverlayTexture.NO_OVERLAY, entity.getId() + displayContext.ordinal());
    }

    /** Draws the player's bare arm on the given side in first person. */
    public void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress,
                                float swingProgress, HumanoidArm side) {
        float sign = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        poseStack.pushPose();
        poseStack.translate(sign * 0.64F, -0.6F + equippedProgress * -0.6F, -0.72F);
        Trace.log("draw", "first-person arm " + side + " " + poseStack.last().describe());
        poseStack.popPose();
    }

    /**
     * Draws both hands in first person, each on its own saved pose: the held items, or the bare main
     * arm when the main hand is empty.
     */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
                                     LocalPlayer player, int combinedLight) {
        for (InteractionHand hand : InteractionHand.values()) {
            HumanoidArm arm = armOf(player, hand);
            ItemStack stack = player.getItemInHand(hand);
            poseStack.pushPose();
            if (stack.isEmpty()) {
                if (hand == InteractionHand.MAIN_HAND) {
                    renderPlayerArm(poseStack, buffer, combinedLight, 0.0F, 0.0F, arm);
                }
            } else {
                boolean right = arm == HumanoidArm.RIGHT;
                poseStack.translate((right ? 1 : -1) * 0.56F, -0.52F, -0.72F);
                renderItem(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, !right, poseStack, buffer, combinedLight);
            }
            poseStack.popPose();
        }
        buffer.endBatch();
    }

    /** The arm that holds the hand's item: the main arm for the main hand, the other one for the off hand. */
    public static HumanoidArm armOf(LivingEntity entity, InteractionHand hand) {
        HumanoidArm main = entity.getMainArm();
        return hand == InteractionHand.MAIN_HAND ? main : main == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }
}
