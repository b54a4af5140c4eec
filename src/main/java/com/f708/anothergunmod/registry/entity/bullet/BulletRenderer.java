package com.f708.anothergunmod.registry.entity.bullet;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws no model: a bullet is seen through the trail particles it leaves on the client.
 */
public class BulletRenderer extends EntityRenderer<BulletEntity> {
    public BulletRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public void render(BulletEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // 子弹本体不渲染，轨迹由粒子表现
    }

    /**
     * Null is returned because the render method above never binds a texture.
     */
    @Override
    public ResourceLocation getTextureLocation(BulletEntity entity) { return null; }
}
