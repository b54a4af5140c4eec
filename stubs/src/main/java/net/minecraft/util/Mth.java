// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.util;

/** Small math helpers. */
public class Mth {
    /** Degrees to radians factor. */
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    /** Radians to degrees factor. */
    public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);
    /** Pi as a float. */
    public static final float PI = (float) Math.PI;

    /** sin of radians, as a float. */
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    /** cos of radians, as a float. */
    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    /** Square root as a float. */
    public static float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    /** Largest int not above v. */
    public static int floor(float v) {
        return (int) Math.floor(v);
    }

    /** Largest int not above v. */
    public static int floor(double v) {
        return (int) Math.floor(v);
    }

    /** Smallest int not below v. */
    public static int ceil(float v) {
        return (int) Math.ceil(v);
    }

    /** Smallest int not below v. */
    public static int ceil(double v) {
        return (int) Math.ceil(v);
    }

    /** v limited to [min, max]. */
    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    /** v limited to [min, max]. */
    public static long clamp(long v, long min, long max) {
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

    /** Where v lies between start and end, as a fraction. */
    public static double inverseLerp(double v, double start, double end) {
        return (v - start) / (end - start);
    }

    /** Where v lies between start and end, as a fraction. */
    public static float inverseLerp(float v, float start, float end) {
        return (v - start) / (end - start);
    }

    /** An angle in degrees brought into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0f;
        if (d >= 180.0f) {
            d -= 360.0f;
        }
        if (d < -180.0f) {
            d += 360.0f;
        }
        return d;
    }

    /** An angle in degrees brought into [-180, 180). */
    public static double wrapDegrees(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) {
            d -= 360.0;
        }
        if (d < -180.0) {
            d += 360.0;
        }
        return d;
    }

    /** An angle in degrees brought into [-180, 180). */
    public static int wrapDegrees(int degrees) {
        int d = degrees % 360;
        if (d >= 180) {
            d -= 360;
        }
        if (d < -180) {
            d += 360;
        }
        return d;
    }

    /** Absolute value. */
    public static float abs(float v) {
        return Math.abs(v);
    }

    /** Absolute value. */
    public static int abs(int v) {
        return Math.abs(v);
    }

    /** v squared. */
    public static float square(float v) {
        return v * v;
    }

    /** v squared. */
    public static double square(double v) {
        return v * v;
    }

    /** The fractional part of v (v - floor(v)). */
    public static double frac(double v) {
        return v - Math.floor(v);
    }

    /** The fractional part of v. */
    public static float frac(float v) {
        return v - (float) Math.floor(v);
    }

    /** -1, 0 or 1. */
    public static int sign(double v) {
        return v == 0.0 ? 0 : (v > 0.0 ? 1 : -1);
    }

    /** Math.atan2. */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    /** True when a and b differ by less than 1e-5. */
    public static boolean equal(float a, float b) {
        return Math.abs(b - a) < 1.0E-5f;
    }

    /** True when a and b differ by less than 1e-5. */
    public static boolean equal(double a, double b) {
        return Math.abs(b - a) < 1.0E-5;
    }

    /** Length of (x, y, z). */
    public static double length(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** A random int in [min, max]. */
    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    /** A random float in [min, max). */
    public static float nextFloat(RandomSource random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    /** A random double in [min, max). */
    public static double nextDouble(RandomSource random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

}
