// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

import standin.Trace;

/** Draws a baked model's quads into a consumer; here it reports the draw. */
public class ModelBlockRenderer {
    /** Draws the model tinted by r, g, b with the given light and overlay. */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int packedLight, int packedOverlay) {
        Trace.log("draw", String.format(Locale.ROOT, "model %s layer %s color (%.2f, %.2f, %.2f) light %d %s",
                model, consumer.describe(), red, green, blue, packedLight, pose.describe()));
    }
}
