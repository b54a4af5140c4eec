/*
 * The client's particle engine calls this factory for each spark it spawns. The position and speed
 * from the spawn call go straight to a new SparkParticle, together with the provider's sprite set.
 */
package com.f708.anothergunmod.registry.particle.spark;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Makes the sparks thrown where a bullet strikes a block.
 */
public class SparkParticleProvider implements ParticleProvider<SimpleParticleType> {
    /**
     * One sprite set for the spark type, shared by every particle this provider makes. Each spark
     * picks its frame from it by age.
     */
    private final SpriteSet sprites;

    public SparkParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                   double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        return new SparkParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }
}
