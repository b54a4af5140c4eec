// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Looks up registry entries. */
public interface HolderLookup {
    /** Gives access to registries by key; passed to save and load code. */
    interface Provider {
        /** The registry under the key, if this provider has it. */
        <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);

    }
}
