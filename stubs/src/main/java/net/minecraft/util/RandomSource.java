// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (entities, levels and particles each have one). */
public interface RandomSource {
    /** A new source with a random seed. */
    static RandomSource create() {
        return new Simple(new Random());
    }

    /** An int in [0, bound). */
    int nextInt(int bound);

    /** true or false. */
    boolean nextBoolean();

    /** A float in [0, 1). */
    float nextFloat();

    /** A double in [0, 1). */
    double nextDouble();

    /** A RandomSource backed by java.util.Random. */
    final class Simple implements RandomSource {
        private final Random random;

        /** Wraps random. */
        public Simple(Random random) {
            this.random = random;
        }

        /** An int in [0, bound). */
        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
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
    }
}
