// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.settings;

/** When a key mapping is live, and which other contexts it can clash with. */
public interface IKeyConflictContext {
    /** True when keys in this context react now. */
    boolean isActive();

    /** True when a key in this context and one in the other can clash. */
    boolean conflicts(IKeyConflictContext other);
}
