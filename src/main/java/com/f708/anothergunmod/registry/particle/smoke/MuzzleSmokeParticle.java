/*
 * Translucent client smoke particle with no gravity that lives 20 ticks unless withLifetime
 * changes it. Each tick it steps through four sprite frames, grows up to 25% larger, and fades out
 * over the last 30% of its life. It also slows its motion with drag. Provider creates one particle
 * per spawn request with the given velocity, and the emitter may then set a size multiplier. The
 * starting alpha is 0.5.
 */
package com.f708.anothergunmod.registry.particle.smoke;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class MuzzleSmokeParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    // 动画帧序列
    private final int totalFrames = 4;
    private int currentFrame = 0;
    private int frameTimer = 0;

    // 外观
    private final float baseSize = 0.5f; // 基础尺寸
    private float sizeMul = 1.0f;

    // 透明度
    private float startAlpha = 0.7f;
    private final float fadeStart = 0.7f; // 70% 生命周期后开始淡出

    public MuzzleSmokeParticle(ClientLevel world, double x, double y, double z,
                               double motionX, double motionY, double motionZ,
                               SpriteSet sprites) {
        super(world, x, y, z);
        this.spriteSet = sprites;

        this.gravity = 0.0f;   // 爆发粒子不受重力
        this.lifetime = 20;    // 默认 20 ticks，可用 withLifetime 覆盖

        // 使用第 0 帧
        this.setSprite(sprites.get(0, 3));

        this.startAlpha = 0.5f;
        this.setAlpha(startAlpha);
        this.quadSize = baseSize;
        this.setSize(baseSize, baseSize);

        // 初速度（发射器传入已乘好系数）
        this.xd = motionX;
        this.yd = motionY;
        this.zd = motionZ;
    }

    /** 发射器调用：根据初速度强弱决定初始大小 */
    public MuzzleSmokeParticle withSizeMultiplier(float mul) {
        // sizeMul is kept because tick rebuilds quadSize from baseSize each tick; setting only
        // quadSize would be lost on the next tick.
        this.sizeMul = mul; // 起点与终点倍数
        this.quadSize = baseSize * mul;
        this.setSize(this.quadSize, this.quadSize);
        return this;
    }

    /** 覆盖生命周期 */
    public MuzzleSmokeParticle withLifetime(int ticks) {
        // updateFrame and the fade both read lifetime every tick, so a new lifetime also changes
        // frame timing and the fade curve.
        this.lifetime = ticks;
        return this;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // Post-increment compares the old age: with lifetime 20 the particle has 20 live ticks
        // with age 1..20, so k reaches exactly 1 before removal.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        // 动画推进
        updateFrame();

        // 尺寸与透明度生命周期
        float k = (float) this.age / (float) this.lifetime; // 0..1
        // 缓慢放大到 125%，然后由 70% 生命周期开始淡出
        float grow = 1.0f + 0.25f * k;
        // Example: sizeMul 1.4 at k = 1 gives 0.5 × 1.4 × 1.25 = 0.875.
        this.quadSize = baseSize * sizeMul * grow;

        if (k >= fadeStart) {
            // t runs 0..1 over the last 30% of life: at k = 0.85, t = 0.5 and alpha is 0.25; at k
            // = 1, alpha is 0.
            float t = (k - fadeStart) / (1.0f - fadeStart);
            this.setAlpha(Mth.clamp(startAlpha * (1.0f - t), 0.0f, 1.0f));
        }

        // 轻微阻尼与漂移（不受重力）
        this.xd *= 0.94f;
        // Horizontal speed keeps 0.94 per tick, about 29% after 20 ticks; vertical speed decays a
        // little more slowly.
        this.yd *= 0.96f;
        this.zd *= 0.94f;

        // move applies the velocity with block collision against the size set by setSize.
        this.move(this.xd, this.yd, this.zd);
    }

    private void updateFrame() {
        // 简单时基：将生命周期平均分到各帧
        this.frameTimer++;
        // With lifetime 20 the frame advances every 5 ticks and reaches the last frame at tick 15;
        // Math.min holds it there. max(1, …) stops lifetimes under 4 from giving 0 ticks per
        // frame.
        int ticksPerFrame = Math.max(1, this.lifetime / totalFrames);
        if (this.frameTimer >= ticksPerFrame) {
            this.frameTimer = 0;
            this.currentFrame = Math.min(this.currentFrame + 1, totalFrames - 1);
            this.setSprite(this.spriteSet.get(this.currentFrame, 3));
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet is what lets the alpha fade show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new MuzzleSmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
