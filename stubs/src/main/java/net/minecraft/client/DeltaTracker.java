// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client;

/** The fraction of a tick between the last tick and this frame. */
public interface DeltaTracker {
    /** A tracker at the start of a tick. */
    DeltaTracker ZERO = of(0.0F);
    /** A tracker at the end of a tick. */
    DeltaTracker ONE = of(1.0F);

    /** The partial tick of the game clock (frozen when the game is paused and runFrozen is false). */
    float getGameTimeDeltaPartialTick(boolean runFrozen);

    /** The ticks elapsed since the last frame. */
    float getGameTimeDeltaTicks();

    /** The real-time partial tick. */
    float getRealtimeDeltaTicks();

    /** A tracker with a fixed partial tick. */
    static DeltaTracker of(float partialTick) {
        return new DeltaTracker() {
            /** The fixed partial tick. */
            public float getGameTimeDeltaPartialTick(boolean runFrozen) {
                return partialTick;
            }

            /** The fixed partial tick. */
            public float getGameTimeDeltaTicks() {
                return partialTick;
            }

            /** The fixed partial tick. */
            public float getRealtimeDeltaTicks() {
                return partialTick;
            }
        };
    }
}
