// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.block;

/** Entry point for drawing block-like models. */
public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** The renderer of baked models. */
    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
