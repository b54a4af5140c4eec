// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

/** A mob that turns hostile only when angered (the mod only asks whether a mob is one). */
public interface NeutralMob {
}
