// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.util;

/** Small math helpers. */
public class Mth {
    /** Degrees to radians factor. */
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    /** sin of radians, as a float. */
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    /** Largest int not above v. */
    public static int floor(float v) {
        return (int) Math.floor(v);
    }

    /** Largest int not above v. */
    public static int floor(double v) {
        return (int) Math.floor(v);
    }

    /** v limited to [min, max]. */
    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    /** v limited to [min, max]. */
    public static float clamp(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** v limited to [min, max]. */
    public static double clamp(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** start + t * (end - start). */
    public static float lerp(float t, float start, float end) {
        return start + t * (end - start);
    }

    /** start + t * (end - start). */
    public static double lerp(double t, double start, double end) {
        return start + t * (end - start);
    }

    /** start turned by t of the way to end, the shorter way round (degrees). */
    public static float rotLerp(float t, float start, float end) {
        float turn = (end - start) % 360.0F;
        if (turn >= 180.0F) {
            turn -= 360.0F;
        }
        if (turn < -180.0F) {
            turn += 360.0F;
        }
        return start + t * turn;
    }
}
