// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** How geometry is drawn (layer and texture); known here by its name. */
public class RenderType {
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    /** Cut-out block layer. */
    public static RenderType cutout() {
        return new RenderType("cutout");
    }

    /** Translucent entity layer with the given texture. */
    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent[" + texture + "]");
    }

    /** The layer name. */
    @Override
    public String toString() {
        return name;
    }
}
