// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.texture;

/** The damage-flash overlay coordinates packed into one int. */
public final class OverlayTexture {
    /** No overlay (u 0, v 10). */
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {
    }

    /** u in the low 16 bits, v in the high 16 bits. */
    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
