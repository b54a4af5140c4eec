// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.advancements;

/** The frame of an advancement: plain task, goal or challenge. */
public enum AdvancementType {
    TASK("task"),
    CHALLENGE("challenge"),
    GOAL("goal");

    private final String name;

    AdvancementType(String name) {
        this.name = name;
    }

    /** The name used in the JSON ("task", "challenge", "goal"). */
    public String getSerializedName() {
        return name;
    }

    /** The type with that JSON name. */
    public static AdvancementType byName(String name) {
        for (AdvancementType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown advancement frame: " + name);
    }
}
