package com.f708.anothergunmod.registry.particle.bullettrail;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Makes the one-tick bright dots a bullet leaves along its path. The dot does not move, so the
 * given speed is not used; its sprite is taken from the set here, since the particle has none.
 */
public class BulletTrailParticleProvider implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;

    public BulletTrailParticleProvider(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                   double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        BulletTrailParticle particle = new BulletTrailParticle(level, x, y, z);
        particle.pickSprite(sprites);
        return particle;
    }
}
