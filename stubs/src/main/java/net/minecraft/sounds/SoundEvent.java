// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A named sound (its id points into a sounds.json); nothing is played here, only traced. */
public class SoundEvent {
    private final ResourceLocation location;
    private final float fixedRange;

    private SoundEvent(ResourceLocation location, float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    /** A sound whose hearing range grows with its volume. */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, -1f);
    }

    /** A sound heard up to a fixed range. */
    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, range);
    }

    /** The sound's id. */
    public ResourceLocation getLocation() {
        return location;
    }

    /** How far the sound carries at the given volume (16 blocks per unit of volume above 1). */
    public float getRange(float volume) {
        if (fixedRange >= 0f) {
            return fixedRange;
        }
        return volume > 1.0f ? 16.0f * volume : 16.0f;
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }
}
