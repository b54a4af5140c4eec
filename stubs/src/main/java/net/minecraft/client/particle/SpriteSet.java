// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The frames of a particle type, as listed in assets/&lt;ns&gt;/particles/&lt;id&gt;.json. */
public interface SpriteSet {
    /** The frame for that point of a life: index age * (frames - 1) / lifetime. */
    TextureAtlasSprite get(int age, int lifetime);

    /** A random frame. */
    TextureAtlasSprite get(RandomSource random);
}
