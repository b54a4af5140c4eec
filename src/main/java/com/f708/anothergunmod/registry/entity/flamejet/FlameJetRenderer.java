/*
 * Client renderer for the flame jet that draws nothing, so the jet stays invisible and only its
 * particles or effects show. Its texture lookup returns null.
 */
package com.f708.anothergunmod.registry.entity.flamejet;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class FlameJetRenderer  extends EntityRenderer<FlameJetEntity> {
    public FlameJetRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public void render(FlameJetEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // 不渲染任何物品/模型
    }

    @Override
    public ResourceLocation getTextureLocation(FlameJetEntity entity) { return null; }
}
