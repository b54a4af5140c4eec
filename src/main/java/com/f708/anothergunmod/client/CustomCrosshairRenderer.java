/*
 * Replaces the vanilla crosshair while a gun is held. A pre-render hook on the crosshair GUI layer
 * cancels vanilla drawing and draws a 16-pixel texture at the centre of the screen. The texture is
 * chosen by weapon type and sneaking, with a separate mapping when a mod with id
 * hackersandslashers is loaded. EMPTY is used where no crosshair should show, which still keeps
 * the vanilla one hidden.
 */
package com.f708.anothergunmod.client;

import com.f708.anothergunmod.AnotherGunMod;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * No bus is named, so this subscribes to the game event bus, client only.
 */
@EventBusSubscriber(modid = AnotherGunMod.MOD_ID, value = Dist.CLIENT)
public class CustomCrosshairRenderer {

    private static final ResourceLocation PISTOL_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "textures/gui/revolver_crosshair.png");
    private static final ResourceLocation RIFLE_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "textures/gui/sniper_crosshair.png");
    private static final ResourceLocation SHOTGUN_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "textures/gui/shotgun_crosshair.png");
    private static final ResourceLocation AUTOGUN_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "textures/gui/autogun_crosshair.png");
    private static final ResourceLocation HNSAUTOGUN_CROSSHAIR =
            ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "textures/gui/hns_autogun_crosshair.png");
    /**
     * A texture drawn where no crosshair should appear. The vanilla crosshair is still canceled
     * for it.
     */
    private static final ResourceLocation EMPTY = ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "textures/gui/empty.png");

    @SubscribeEvent
    public static void onRenderCrosshair(RenderGuiLayerEvent.Pre event) {
        // 检查是否是准星渲染
        if (event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
            Minecraft mc = Minecraft.getInstance();
            Player player = mc.player;

            // With the GUI hidden, or no player yet, the vanilla layer is left alone and nothing
            // custom is drawn.
            if (player != null && !mc.options.hideGui) {
                ItemStack heldItem = player.getMainHandItem();
                // The main hand takes priority; the off hand counts only when the main hand is
                // empty. So a gun in the off hand next to any main-hand item keeps the vanilla
                // crosshair.
                if (heldItem.isEmpty()) {
                    heldItem = player.getOffhandItem();
                }

                // 检查是否拿着自定义枪械
                if (heldItem.getItem() instanceof AbstractGunItem gunItem) {
                    // 取消原版准星渲染
                    event.setCanceled(true);

                    // 渲染自定义准星
                    renderCustomCrosshair(event.getGuiGraphics(), event.getPartialTick(), heldItem, player);
                }
            }
        }
    }

    private static void renderCustomCrosshair(GuiGraphics guiGraphics, DeltaTracker deltaTracker, ItemStack stack, Player player) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        AbstractGunItem gunItem = (AbstractGunItem) stack.getItem();

        // 根据枪械类型选择准星纹理
        ResourceLocation crosshairTexture = getCrosshairTexture(gunItem);

        // 准星大小
        int size = 16; // 准星图片大小

        // 计算位置 (屏幕中心)
        int x = (screenWidth / 2) - (size / 2);
        // Centres the image. On a 427x240 scaled screen, x = 213 - 8 = 205 and y = 120 - 8 = 112.
        int y = (screenHeight / 2) - (size / 2);


        RenderSystem.enableBlend();
        // This blend pair inverts the colour behind the texture, like the vanilla crosshair, so it
        // stays visible over both light and dark backgrounds.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR,
                GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO);

        // 直接渲染纹理
        guiGraphics.blit(crosshairTexture, x, y, 0.0F, 0.0F, size, size, size, size);

        // 恢复混合状态
        RenderSystem.defaultBlendFunc();
        // Restoring the default blend keeps later GUI layers from being drawn inverted.
        RenderSystem.disableBlend();
    }

    /**
     * Each switch covers every weaponType constant without a default, so adding a new weapon type
     * will not compile until every branch handles it.
     */
    private static ResourceLocation getCrosshairTexture(AbstractGunItem gunItem) {
        Player player = Minecraft.getInstance().player;
        if (player != null) {
            if (ModList.get().isLoaded("hackersandslashers")) {
                if (player.isShiftKeyDown()) {
                    // While sneaking under hackersandslashers, the revolver switches to the sniper
                    // texture, the rifles and shotgun show nothing, and the automatic weapons use
                    // the hns_autogun texture.
                    return switch (gunItem.weaponType()) {
                        case REVOLVER -> RIFLE_CROSSHAIR;
                        case RIFLE, RIFLE_SPYGLASS, SHOTGUN -> EMPTY;
                        case AUTOGUN, MACHINEGUN, FLAMETHROWER -> HNSAUTOGUN_CROSSHAIR;
                    };
                }
                return switch (gunItem.weaponType()) {
                    case REVOLVER -> PISTOL_CROSSHAIR;
                    case RIFLE -> RIFLE_CROSSHAIR;
                    case RIFLE_SPYGLASS -> EMPTY;
                    case SHOTGUN -> SHOTGUN_CROSSHAIR;
                    case AUTOGUN, MACHINEGUN, FLAMETHROWER -> AUTOGUN_CROSSHAIR;
                };
            }
            return switch (gunItem.weaponType()) {
                case REVOLVER -> PISTOL_CROSSHAIR;
                case RIFLE -> RIFLE_CROSSHAIR;
                // Without that mod, the spyglass rifle shows the sniper crosshair only while the
                // player sneaks.
                case RIFLE_SPYGLASS -> player.isShiftKeyDown() ? RIFLE_CROSSHAIR : EMPTY;
                case SHOTGUN -> SHOTGUN_CROSSHAIR;
                case AUTOGUN, MACHINEGUN, FLAMETHROWER -> AUTOGUN_CROSSHAIR;
            };
        }
        // Without a local player there is nothing to choose by, so no crosshair is drawn.
        return EMPTY;
    }
}
