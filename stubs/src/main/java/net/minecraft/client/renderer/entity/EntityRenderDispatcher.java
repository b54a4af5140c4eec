// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import standin.Trace;

/**
 * Finds the renderer of each entity type (registered through EntityRenderersEvent.RegisterRenderers) and
 * draws entities with it. Players are drawn with a humanoid model holding their items in third person,
 * dropped items as their item on the ground.
 */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final HumanoidModel<Player> playerModel = new HumanoidModel<>();
    private EntityRendererProvider.Context context;

    /** Sets what renderers are made with (done by Minecraft). */
    public void setContext(EntityRendererProvider.Context context) {
        this.context = context;
    }

    /** Adds the renderer provider of an entity type. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
        renderers.remove(type);
    }

    /** Makes every registered renderer anew, as a resource reload does. */
    public void createRenderers() {
        renderers.clear();
        for (EntityType<?> type : providers.keySet()) {
            rendererFor(type);
        }
    }

    /** The renderer of the entity's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) rendererFor(entity.getType());
    }

    private EntityRenderer<?> rendererFor(EntityType<?> type) {
        EntityRenderer<?> r = renderers.get(type);
        if (r == null && providers.containsKey(type)) {
            r = providers.get(type).create(context);
            renderers.put(type, r);
        }
        return r;
    }

    /** Draws one entity at its position relative to the camera; players get the player model and their held items. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(Entity entity, Vec3 camera, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight) {
        String name = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " #" + entity.getId();
        poseStack.pushPose();
        poseStack.translate(entity.getX() - camera.x, entity.getY() - camera.y, entity.getZ() - camera.z);
        if (entity instanceof Player player) {
            renderPlayer(player, name, partialTick, poseStack, buffer, packedLight);
        } else if (entity instanceof ItemEntity item) {
            Trace.log("draw", "entity " + name + " " + item.getItem());
            context.getItemRenderer().renderStatic(item.getItem(), ItemDisplayContext.GROUND, packedLight, 0, poseStack,
                    buffer, entity.level(), entity.getId());
        } else {
            EntityRenderer renderer = rendererFor(entity.getType());
            if (renderer == null) {
                Trace.log("draw", "entity " + name + ": no renderer registered");
            } else {
                Trace.log("draw", "entity " + name + " with " + renderer.getClass().getSimpleName()
                        + " texture " + renderer.getTextureLocation(entity));
                renderer.render(entity, entity.getYRot(), partialTick, poseStack, buffer, packedLight);
            }
        }
        poseStack.popPose();
    }

    private void renderPlayer(Player player, String name, float partialTick, PoseStack poseStack,
                              MultiBufferSource buffer, int light) {
        playerModel.setupAnim(player, 0.0F, 0.0F, player.tickCount + partialTick, 0.0F, player.getXRot());
        Trace.log("draw", "player " + name + " model " + playerModel.describe());
        ItemInHandRenderer hands = context.getItemInHandRenderer();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.isEmpty()) {
                continue;
            }
            boolean left = ItemInHandRenderer.armOf(player, hand) == HumanoidArm.LEFT;
            poseStack.pushPose();
            poseStack.translate((left ? 1 : -1) / 16.0F * 5.0F, 1.375F, 0.0F);
            hands.renderItem(player, stack, left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                    : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, left, poseStack, buffer, light);
            poseStack.popPose();
        }
    }
}
