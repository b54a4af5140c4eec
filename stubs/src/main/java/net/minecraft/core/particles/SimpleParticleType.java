// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.particles;

/** A particle type with no parameters; it is its own ParticleOptions. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /** A type; overrideLimiter true lets it spawn past the client's particle limit. */
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    /** This type. */
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
