// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.syncher;

/** The key of one synched value of an entity class: its index and its serializer. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
