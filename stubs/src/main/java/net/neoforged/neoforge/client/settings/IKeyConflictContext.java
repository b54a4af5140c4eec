// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.settings;

/** When a key mapping is live. */
public interface IKeyConflictContext {
    /** True when keys in this context react now. */
    boolean isActive();
}
