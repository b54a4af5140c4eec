package com.f708.anothergunmod.registry.particle.ammo;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Makes the ejected casings. One provider class serves the small, big and shell casing types,
 * each built with the sprite set of its own type.
 */
public class AmmoParticleProvider implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;

    public AmmoParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                   double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        return new AmmoParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }
}
