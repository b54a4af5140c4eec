// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.codec;

/** Writes a value to a buffer. */
@FunctionalInterface
public interface StreamEncoder<O, T> {
    /** Writes value to buf. */
    void encode(O buf, T value);
}
