// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

/** The pose a living entity takes while using an item. */
public enum UseAnim {
    NONE,
    BLOCK,
    SPYGLASS
}
