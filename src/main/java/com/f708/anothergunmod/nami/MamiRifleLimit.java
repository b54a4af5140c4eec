/*
 * Selectable rifle limits, each pairing a rifle count from 10 to 200 with a sound interval that
 * grows and a particle count that shrinks as the count rises.
 */
package com.f708.anothergunmod.nami;

public enum MamiRifleLimit {
    TEN(10, 1, 10),
    TWENTY(20, 1, 8),
    FIFTY(50, 2, 5),
    HUNDRED(100, 5, 3),
    TWO_HUNDRED(200, 10, 1);

    private final int count;
    private final int soundInterval;
    private final int particleCount;

    MamiRifleLimit(int count, int soundInterval, int particleCount) {
        this.count = count;
        this.soundInterval = soundInterval;
        this.particleCount = particleCount;
    }

    public int getCount() { return count; }

    public int getSoundInterval() { return soundInterval; }

    public int getParticleCount() { return particleCount; }
}
