// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;


/** A readable world. */
public interface LevelReader extends BlockGetter {
}
