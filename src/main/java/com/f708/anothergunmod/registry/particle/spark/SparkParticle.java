package com.f708.anothergunmod.registry.particle.spark;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;

/**
 * A short, fully lit spark thrown off where a bullet strikes a block. It flies off with the
 * given speed, falls, bounces off blocks, shrinks and fades, and is gone after 6 to 9 ticks.
 */
public class SparkParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public SparkParticle(ClientLevel level, double x, double y, double z,
                         double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.spriteSet = spriteSet;

        // 轻微重力，带碰撞，空气阻力让火花很快慢下来
        this.gravity = 0.6F;
        this.friction = 0.85F;
        this.hasPhysics = true;

        this.lifetime = 6 + random.nextInt(4);

        this.quadSize = 0.08F;
        this.setSize(0.05F, 0.05F);

        // 橙黄色
        this.setColor(1.0F, 0.8F, 0.4F);
        this.alpha = 1.0F;

        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        // The superclass ages the particle, removes it at the end, and applies gravity, friction
        // and movement.
        super.tick();

        // Shrinks and fades linearly to nothing over the lifetime.
        float remaining = 1.0F - (float) this.age / (float) this.lifetime;
        this.quadSize = 0.08F * remaining;
        this.alpha = remaining;

        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Packed light with block and sky light both at 15, so sparks glow in the dark.
     */
    @Override
    protected int getLightColor(float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }
}
