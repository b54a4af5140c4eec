// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.nbt;

/** A piece of saved data (here only CompoundTag). */
public interface Tag {
    /** A text form of the value. */
    String getAsString();
}
