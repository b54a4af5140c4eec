// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    MASTER("master"),
    BLOCKS("block"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }

    /** The category's name. */
    public String getName() {
        return name;
    }
}
