// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

/** A player's game mode. */
public enum GameType {
    SURVIVAL,
    CREATIVE
}
