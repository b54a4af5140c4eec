package com.f708.anothergunmod.registry.particle.airring;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Makes AirRingParticle with its four animation frames. The ring stays where it is made, so the
 * given speed is not used.
 */
public class AirRingParticleProvider implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;

    public AirRingParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                   double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        return new AirRingParticle(level, x, y, z, sprites);
    }
}
