// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.syncher;

/** The kind of one synched value; copies a value so the two sides never share it. */
public interface EntityDataSerializer<T> {
    /** A copy of the value (immutable values return themselves). */
    default T copy(T value) {
        return value;
    }
}
