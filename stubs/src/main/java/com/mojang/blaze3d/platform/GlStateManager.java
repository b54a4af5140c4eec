// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.platform;

/** Holder of the blend factor names. */
public final class GlStateManager {
    private GlStateManager() {
    }

    /** Source blend factors. */
    public enum SourceFactor {
        ZERO, ONE, SRC_COLOR, ONE_MINUS_SRC_COLOR, DST_COLOR, ONE_MINUS_DST_COLOR,
        SRC_ALPHA, ONE_MINUS_SRC_ALPHA, DST_ALPHA, ONE_MINUS_DST_ALPHA
    }

    /** Destination blend factors. */
    public enum DestFactor {
        ZERO, ONE, SRC_COLOR, ONE_MINUS_SRC_COLOR, DST_COLOR, ONE_MINUS_DST_COLOR,
        SRC_ALPHA, ONE_MINUS_SRC_ALPHA, DST_ALPHA, ONE_MINUS_DST_ALPHA
    }
}
