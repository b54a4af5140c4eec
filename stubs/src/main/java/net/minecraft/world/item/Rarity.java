// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.item;

/** How rare an item is; picks the colour of its name. */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
