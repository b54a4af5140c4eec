// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound played once at a point or relative to the listener. */
public record SimpleSoundInstance(ResourceLocation getLocation, SoundSource getSource, float getVolume, float getPitch,
                                  SoundInstance.Attenuation getAttenuation, boolean isRelative, double getX, double getY,
                                  double getZ) implements SoundInstance {
    /** A sound with all its settings; looping and a delay are not played here. */
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
                               boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y,
                               double z, boolean relative) {
        this(location, source, volume, pitch, attenuation, relative, x, y, z);
    }

    /** A user-interface sound: master category, not placed in the world. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), SoundSource.MASTER, volume, pitch, Attenuation.NONE, true,
                0.0, 0.0, 0.0);
    }
}
