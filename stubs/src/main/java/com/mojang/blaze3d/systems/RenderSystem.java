// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

/** GL state calls; nothing is drawn here, so they do nothing. */
public final class RenderSystem {
    private RenderSystem() {
    }

    /** Turns blending on (no-op). */
    public static void enableBlend() {
    }

    /** Turns blending off (no-op). */
    public static void disableBlend() {
    }

    /** Sets the blend factors (no-op). */
    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
    }

    /** Sets the default blend function (no-op). */
    public static void defaultBlendFunc() {
    }

}
