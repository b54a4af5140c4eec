// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.fml;

/** The logical side code runs on: the client, or the (integrated or dedicated) server. */
public enum LogicalSide {
    CLIENT,
    SERVER
}
