// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** One sprite on a texture atlas, known here by its name and whether its file exists. */
public record TextureAtlasSprite(ResourceLocation name, boolean missing) {
    /** "ns:path" (or "ns:path (missing)"). */
    @Override
    public String toString() {
        return missing ? name + " (missing)" : name.toString();
    }
}
