// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

/** Left or right arm. */
public enum HumanoidArm {
    LEFT,
    RIGHT
}
