// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import standin.Trace;

/** Draws item stacks: picks the item's model (with its overrides) and draws each of its render passes. */
public class ItemRenderer {
    private final ModelManager modelManager;

    /** An item renderer over the model manager. */
    public ItemRenderer(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    /** The stack's model after the item-property overrides. */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        BakedModel base = modelManager.getItemModel(stack.getItem());
        ClientLevel clientLevel = level instanceof ClientLevel c ? c : null;
        return modelManager.resolveOverrides(base, stack, clientLevel, entity, seed);
    }

    /** Draws the stack with the given model: one draw per model from getRenderPasses. */
    public void render(ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource bufferSource, int combinedLight, int combinedOverlay, BakedModel model) {
        if (itemStack.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        boolean fabulous = displayContext != ItemDisplayContext.GUI;
        String id = String.valueOf(BuiltInRegistries.ITEM.getKey(itemStack.getItem()));
        for (BakedModel pass : model.getRenderPasses(itemStack, fabulous)) {
            Trace.log("draw", "item " + id + " [" + displayContext + (leftHand ? ", left" : "") + "] model " + pass
                    + " " + poseStack.last().describe());
        }
        poseStack.popPose();
    }

    /** Draws a stack not held by anyone (e.g. in a GUI or item frame). */
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay,
                             PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        renderStatic(null, stack, displayContext, false, poseStack, buffer, level, light, overlay, seed);
    }

    /** Draws a stack held by an entity. */
    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                             PoseStack poseStack, MultiBufferSource buffer, Level level, int light, int overlay, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        BakedModel model = getModel(stack, level, entity, seed);
        render(stack, displayContext, leftHand, poseStack, buffer, light, overlay, model);
    }
}
