// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client;

/** Where the camera sits relative to the player. */
public enum CameraType {
    FIRST_PERSON(true, false),
    THIRD_PERSON_BACK(false, false),
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean mirrored;

    CameraType(boolean firstPerson, boolean mirrored) {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    /** True for the view from the player's eyes. */
    public boolean isFirstPerson() {
        return firstPerson;
    }

    /** The next camera type, as the perspective key cycles them. */
    public CameraType cycle() {
        return values()[(ordinal() + 1) % values().length];
    }
}
