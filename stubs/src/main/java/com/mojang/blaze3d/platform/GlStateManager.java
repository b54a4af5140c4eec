// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.platform;

/** Holder of the blend factor names. */
public final class GlStateManager {
    private GlStateManager() {
    }

    /** Source blend factors. */
    public enum SourceFactor {
        ONE, ONE_MINUS_DST_COLOR
    }

    /** Destination blend factors. */
    public enum DestFactor {
        ZERO, ONE_MINUS_SRC_COLOR
    }
}
