// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world;

/** What an interaction did. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS
}
