// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client;

/** The fraction of a tick between the last tick and this frame. */
public interface DeltaTracker {
    /** The partial tick of the game clock (frozen when the game is paused and runFrozen is false). */
    float getGameTimeDeltaPartialTick(boolean runFrozen);

    /** A tracker with a fixed partial tick. */
    static DeltaTracker of(float partialTick) {
        return runFrozen -> partialTick;
    }
}
