// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world;

/** The two hands an entity can hold and use items with. */
public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
