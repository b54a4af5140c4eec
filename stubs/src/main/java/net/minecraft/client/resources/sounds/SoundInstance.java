// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** One playing of a sound. */
public interface SoundInstance {
    /** The sound event id. */
    ResourceLocation getLocation();

    /** The sound category. */
    SoundSource getSource();

    /** Volume. */
    float getVolume();

    /** Pitch. */
    float getPitch();

    /** How the volume falls with the distance. */
    Attenuation getAttenuation();

    /** True when the sound is not placed in the world (heard the same everywhere). */
    boolean isRelative();

    /** Position x. */
    double getX();

    /** Position y. */
    double getY();

    /** Position z. */
    double getZ();

    /** How a sound's volume falls with the distance: not at all, or linearly to 0 at 16 blocks. */
    enum Attenuation {
        NONE,
        LINEAR
    }
}
