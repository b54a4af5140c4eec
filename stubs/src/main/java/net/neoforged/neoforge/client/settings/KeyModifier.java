// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.settings;

/** A modifier key that must be held with a key mapping. */
public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE;

    /** Modifiers the host holds down now. */
    public static final java.util.EnumSet<KeyModifier> HELD = java.util.EnumSet.noneOf(KeyModifier.class);

    /** True when this modifier is held (NONE always is). */
    public boolean isActive() {
        return this == NONE || HELD.contains(this);
    }
}
