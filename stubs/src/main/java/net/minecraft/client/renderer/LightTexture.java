// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer;

/** Packing of block and sky light (0..15 each) into one int. */
public final class LightTexture {
    /** Block and sky light both at 15. */
    public static final int FULL_BRIGHT = pack(15, 15);

    private LightTexture() {
    }

    /** Block light in bits 4..7, sky light in bits 20..23. */
    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
