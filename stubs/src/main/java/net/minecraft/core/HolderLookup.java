// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

/** Looks up registry entries. */
public interface HolderLookup {
    /** Gives access to registries by key; passed to save and load code. */
    interface Provider {
    }
}
