// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.codec;

/** Reads a value from a buffer. */
@FunctionalInterface
public interface StreamDecoder<I, T> {
    /** Reads one value from buf. */
    T decode(I buf);
}
