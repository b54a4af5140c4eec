// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

/** An object that saves itself to a tag and loads itself back. */
public interface INBTSerializable<T extends Tag> {
    /** This object's state as a tag. */
    T serializeNBT(HolderLookup.Provider provider);

    /** Loads the state from a tag written by serializeNBT. */
    void deserializeNBT(HolderLookup.Provider provider, T nbt);
}
