// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.blaze3d.platform;

/** Key codes and input kinds (GLFW key numbers). */
public final class InputConstants {
    /** The R key. */
    public static final int KEY_R = 82;

    private InputConstants() {
    }

    /** Where an input code comes from. */
    public enum Type {
        KEYSYM;

        /** The key of this kind with the given code. */
        public Key getOrCreate(int code) {
            return new Key(this, code);
        }
    }

    /** One physical key or button. */
    public record Key(Type type, int value) {
    }
}
