// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.syncher;

/** Owner of a SynchedEntityData, told when one of its values changes. */
public interface SyncedDataHolder {
    /** Called after the value under the accessor changed. */
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
