package com.f708.anothergunmod.utils;

/**
 * Easing curves for the weapon animations. Each curve maps a progress t in 0..1 to 0..1 (easeOutBack
 * overshoots past 1 before settling); callers clamp t themselves.
 */
public class EasingFunctions {

    /**
     * Keeps value within min..max.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Goes from start at t = 0 to end at t = 1; t is not clamped.
     */
    public static float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }

    /**
     * Fast start, slow end: 1 - (1 - t)^3.
     */
    public static float easeOutCubic(float t) {
        float u = 1f - t;
        return 1f - u * u * u;
    }

    /**
     * Slow start, fast end: t^3.
     */
    public static float easeInCubic(float t) {
        return t * t * t;
    }

    /**
     * Slow at both ends, half a cosine wave.
     */
    public static float easeInOutSine(float t) {
        return (float) (-(Math.cos(Math.PI * t) - 1.0) / 2.0);
    }

    /**
     * Fast start, slow end, a quarter sine wave.
     */
    public static float easeOutSine(float t) {
        return (float) Math.sin(t * Math.PI / 2.0);
    }

    /**
     * Fast start, slow end: 1 - (1 - t)^2.
     */
    public static float easeOutQuad(float t) {
        float u = 1f - t;
        return 1f - u * u;
    }

    /**
     * Slow start, fast end: t^2.
     */
    public static float easeInQuad(float t) {
        return t * t;
    }

    /**
     * Quadratic in for the first half and quadratic out for the second.
     */
    public static float easeInOutQuad(float t) {
        if (t < 0.5f) {
            return 2f * t * t;
        }
        float u = -2f * t + 2f;
        return 1f - u * u / 2f;
    }

    /**
     * Fast start that overshoots to about 1.1 near t = 0.6 and comes back to 1 at t = 1.
     */
    public static float easeOutBack(float t) {
        final float c1 = 1.70158f;
        final float c3 = c1 + 1f;
        float u = t - 1f;
        return 1f + c3 * u * u * u + c1 * u * u;
    }
}
