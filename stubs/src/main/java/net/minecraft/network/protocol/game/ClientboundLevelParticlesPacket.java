// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.protocol.game;

import java.util.Random;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** Tells a client to make particles (see ServerLevel.sendParticles for what the numbers mean). */
public class ClientboundLevelParticlesPacket {
    private static final Random RANDOM = new Random();

    /**
     * Held only in memory: unlike the game's packet, which has a stream codec and is written to
     * the network, this stub has no wire form.
     */
    private final ParticleOptions particle;
    private final boolean overrideLimiter;
    private final double x;
    private final double y;
    private final double z;
    private final float xDist;
    private final float yDist;
    private final float zDist;
    private final float maxSpeed;
    private final int count;

    /** Particles around a point. */
    public ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z,
                                           float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.particle = particle;
        this.overrideLimiter = overrideLimiter;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xDist = xDist;
        this.yDist = yDist;
        this.zDist = zDist;
        this.maxSpeed = maxSpeed;
        this.count = count;
    }

    /** Makes the particles in the client's level. */
    public void applyTo(Level clientLevel) {
        if (count == 0) {
            clientLevel.addParticle(particle, overrideLimiter, x, y, z, maxSpeed * xDist, maxSpeed * yDist, maxSpeed * zDist);
            return;
        }
        for (int i = 0; i < count; i++) {
            double px = x + RANDOM.nextGaussian() * xDist;
            double py = y + RANDOM.nextGaussian() * yDist;
            double pz = z + RANDOM.nextGaussian() * zDist;
            clientLevel.addParticle(particle, overrideLimiter, px, py, pz,
                    RANDOM.nextGaussian() * maxSpeed, RANDOM.nextGaussian() * maxSpeed, RANDOM.nextGaussian() * maxSpeed);
        }
    }
}
