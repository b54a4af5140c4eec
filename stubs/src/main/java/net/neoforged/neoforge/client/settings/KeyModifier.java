// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.settings;

/** A modifier key that must be held with a key mapping. */
public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE;

    /** True when this modifier is held: the console holds no modifier key, so only NONE is. */
    public boolean isActive() {
        return this == NONE;
    }
}
