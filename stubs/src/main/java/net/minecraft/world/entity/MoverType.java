// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

/** Why an entity moves. */
public enum MoverType {
    SELF
}
