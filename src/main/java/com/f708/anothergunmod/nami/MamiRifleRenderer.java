/*
 * Draws each rifle entity on the client as a baked model through the block model renderer rather
 * than an entity model. render scales the model with spawn progress, tilts it by recoil, and
 * orients it by the owner's main-hand formation setting, then draws it with cutout transparency.
 * The model is looked up once, when the renderer is built.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.data.ModDataComponents;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MamiRifleRenderer extends EntityRenderer<MamiRifleEntity> {

    private final BakedModel rifleModel;

    public MamiRifleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.rifleModel = getModelByName("rifle");
    }

    @Override
    public void render(MamiRifleEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);

        // 获取生成动画进度
        float spawnProgress = entity.getSpawnProgress(partialTick);
        // Nothing is drawn before spawning starts, but super.render has already run by this point.
        if (spawnProgress <= 0) return;

        // The matching popPose keeps these transforms from leaking into later renders.
        poseStack.pushPose();

        // 移到实体中心
        poseStack.translate(0.5, 0.5, 0.5);

        // 应用动画缩放
        float scale = 1.8f * spawnProgress;
        // Size grows linearly with progress: progress 0.5 gives scale 0.9, and full progress gives
        // 1.8.
        poseStack.scale(scale, scale, scale);

        // 后座力使枪身绕 X 轴旋转
        float recoil = entity.getRecoilTicks() > 0 ? entity.getRecoilTicks() * 0.3f : 0;
        // Each remaining recoil tick adds 0.3 degrees, so 5 ticks tilt the gun by 1.5 degrees.
        poseStack.mulPose(Axis.XP.rotationDegrees(recoil));

        float yaw = entity.getYRot();
        float pitch = entity.getXRot();

        // 检查队形，CIRCLE 队形小枪静态朝向
        Player owner = entity.getOwnerPlayer();
        if (owner != null) {
            ItemStack stack = owner.getMainHandItem();
            // The formation is read from the owner's current main-hand stack, defaulting to
            // CIRCLE. If no owner is found, no orientation is applied.
            String formation = stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE");

            if (formation.equals("CIRCLE")) {
                // CIRCLE 队形：小枪静态朝向（稍微旋转让枪口向外）
                poseStack.mulPose(Axis.YP.rotationDegrees(90 - yaw));
                poseStack.mulPose(Axis.ZP.rotationDegrees(-45));
            } else {
                // 其他队形：使用实体的 yaw/pitch
                poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
                poseStack.mulPose(Axis.XP.rotationDegrees(45 + pitch));
                poseStack.mulPose(Axis.YP.rotationDegrees(90));
            }
        }

        // 渲染 rifle 模型
        poseStack.translate(-0.5, -0.5, -0.5);

        // Together with the first translate, the -0.5 shift makes scaling and rotation pivot on
        // the centre of the model's 0..1 block space. The model is drawn untinted at 1, 1, 1.
        VertexConsumer consumer = buffer.getBuffer(RenderType.cutout());
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
            poseStack.last(), consumer, null, rifleModel, 1f, 1f, 1f,
            packedLight, OverlayTexture.NO_OVERLAY
        );

        poseStack.popPose();
    }

    private void renderWithSpawnEffect(PoseStack poseStack, MultiBufferSource buffer,
                                       BakedModel model, int light, float progress) {
        // 半透明渲染，颜色随进度变化
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(null)));

        float r = 1f;
        float g = 1f;
        float b = progress; // 随进度由黄变白

        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
            poseStack.last(), consumer, null, model, r, g, b, light, OverlayTexture.NO_OVERLAY
        );
    }

    @Override
    public ResourceLocation getTextureLocation(MamiRifleEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("anothergunmod", "textures/item/rifle.png");
    }

    private BakedModel getModelByName(String modelName) {
        // Looks the model up under the standalone location anothergunmod:item/<name> rather than
        // through an item.
        var mrl = ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("anothergunmod", "item/" + modelName)
        );
        return Minecraft.getInstance().getModelManager().getModel(mrl);
    }
}
