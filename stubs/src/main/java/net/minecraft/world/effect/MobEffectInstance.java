// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect on an entity: which one, for how many more ticks, and how strong. */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    /** An effect lasting duration ticks at level amplifier + 1. */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** The effect. */
    public Holder<MobEffect> getEffect() {
        return effect;
    }

    /** Ticks left (-1 for infinite). */
    public int getDuration() {
        return duration;
    }

    /** The strength, 0 for level 1. */
    public int getAmplifier() {
        return amplifier;
    }

    /** True when it never runs out. */
    public boolean isInfiniteDuration() {
        return duration == -1;
    }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() {
        if (isInfiniteDuration()) {
            return true;
        }
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return MobEffects.nameOf(effect) + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
