// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

/** Makes the particle for one particle type. */
@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    /** A new particle at x, y, z with the given speed, or null for none. */
    Particle createParticle(T type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                            double zSpeed);
}
