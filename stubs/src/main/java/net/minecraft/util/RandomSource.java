// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (entities, levels and particles each have one). */
public interface RandomSource {
    /** A new source with a random seed. */
    static RandomSource create() {
        return new Simple(new Random());
    }

    /** A new source with the given seed. */
    static RandomSource create(long seed) {
        return new Simple(new Random(seed));
    }

    /** Restarts the sequence with seed. */
    void setSeed(long seed);

    /** Any int. */
    int nextInt();

    /** An int in [0, bound). */
    int nextInt(int bound);

    /** Any long. */
    long nextLong();

    /** true or false. */
    boolean nextBoolean();

    /** A float in [0, 1). */
    float nextFloat();

    /** A double in [0, 1). */
    double nextDouble();

    /** A normally distributed double (mean 0, deviation 1). */
    double nextGaussian();

    /** mean + (random - random) * deviation: a triangle-shaped spread around mean. */
    default double triangle(double mean, double deviation) {
        return mean + deviation * (nextDouble() - nextDouble());
    }

    /** A RandomSource backed by java.util.Random. */
    final class Simple implements RandomSource {
        private final Random random;

        /** Wraps random. */
        public Simple(Random random) {
            this.random = random;
        }

        /** Restarts the sequence. */
        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        /** Any int. */
        @Override
        public int nextInt() {
            return random.nextInt();
        }

        /** An int in [0, bound). */
        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        /** Any long. */
        @Override
        public long nextLong() {
            return random.nextLong();
        }

        /** true or false. */
        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        /** A float in [0, 1). */
        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        /** A double in [0, 1). */
        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        /** Gaussian. */
        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
