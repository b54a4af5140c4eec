// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.api.distmarker;

/** The physical side a piece of code runs on. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    /** True for the game client. */
    public boolean isClient() {
        return this == CLIENT;
    }

}
