// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.ClientAssets;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

import standin.Trace;

/** 2D drawing of the GUI; every call is reported as a "draw" line in GUI coordinates after the pose. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    /** Graphics for one frame. */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    /** The transform applied to everything drawn. */
    public PoseStack pose() {
        return pose;
    }

    /** The buffers items are drawn into. */
    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /** GUI width. */
    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    /** GUI height. */
    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    private String at(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return p.z == 0 ? String.format(Locale.ROOT, "%.0f,%.0f", p.x, p.y)
                : String.format(Locale.ROOT, "%.0f,%.0f z=%.0f", p.x, p.y, p.z);
    }

    /** Fills a rectangle with an ARGB colour. */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        Trace.log("draw", String.format(Locale.ROOT, "fill %s to %s color #%08X", at(minX, minY), at(maxX, maxY), color));
    }

    /** Draws a w*h region at (u, v) of a texture of size texW*texH. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth,
                     int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Draws a w*h region at (u, v) of a 256*256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    /** Draws a uWidth*vHeight region at (u, v) of the texture stretched to width*height. */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth,
                     int vHeight, int textureWidth, int textureHeight) {
        String missing = ClientAssets.missingFile(texture, "", "");
        Trace.log("draw", "blit " + texture + " at " + at(x, y) + " size " + width + "x" + height
                + (missing != null ? " MISSING TEXTURE FILE " + missing : ""));
    }

    /** Draws text with shadow; returns the x after it. */
    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /** Draws text; returns the x after it. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        Trace.log("draw", String.format(Locale.ROOT, "text \"%s\" at %s color #%06X", text, at(x, y), color & 0xFFFFFF));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    /** Draws a component with shadow. */
    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    /** Draws a component. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /** Draws text centred on x. */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** Draws a component centred on x. */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /** Draws an item icon in a 16*16 slot at x, y. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150);
        pose.scale(16.0F, -16.0F, 16.0F);
        minecraft.getItemRenderer().renderStatic(minecraft.player, stack, ItemDisplayContext.GUI, false, pose,
                bufferSource, minecraft.level, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, x + y * 256);
        pose.popPose();
    }

    /** Draws a slot's count and durability bar. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y, null);
    }

    /** Draws a slot's count (or the given text), and durability bar. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        if (stack.isEmpty()) {
            return;
        }
        Trace.log("draw", "decorations of " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount()
                + " at " + at(x, y));
        pose.pushPose();
        if (stack.getCount() != 1 || text != null) {
            String s = text == null ? String.valueOf(stack.getCount()) : text;
            pose.translate(0.0F, 0.0F, 200.0F);
            drawString(font, s, x + 19 - 2 - font.width(s), y + 6 + 3, 0xFFFFFF, true);
        }
        if (stack.isBarVisible()) {
            int barX = x + 2;
            int barY = y + 13;
            fill(barX, barY, barX + 13, barY + 2, 0xFF000000);
            fill(barX, barY, barX + stack.getBarWidth(), barY + 1, stack.getBarColor() | 0xFF000000);
        }
        pose.popPose();
    }
}
