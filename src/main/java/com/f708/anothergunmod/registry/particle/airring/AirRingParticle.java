/*
 * Animated ring effect that stays in place for four ticks, stepping through one sprite of its set
 * per tick. The constructor shows the first sprite. Each tick then either removes the particle
 * once its age reaches the lifetime, or picks the sprite for the new age and moves by the current
 * velocity.
 */
package com.f708.anothergunmod.registry.particle.airring;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class AirRingParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    private final int totalFrames = 4; // 动画帧数

    public AirRingParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.spriteSet = spriteSet;
        
        // 设置粒子属性
        this.gravity = 0.0f;
        // Lifetime equals the frame count, so ticksPerFrame in tick() comes out as 4 / 4 = 1.
        this.lifetime = totalFrames; // 每帧1 tick
        
        // 初始化精灵
        this.setSprite(spriteSet.get(0, 3));
        
        // 设置粒子大小
        this.setSize(0.5F, 0.5F);
        this.quadSize = 0.5F;
        
        // 设置颜色和透明度
        this.setColor(1.0F, 1.0F, 1.0F);
        
        // 设置完全不透明
        this.alpha = 1.0F;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        
        // 如果达到最大生命周期，移除粒子
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        
        // 更新动画帧 - 每1 tick切换一帧
        int ticksPerFrame = lifetime / totalFrames;
        int currentFrame = this.age / ticksPerFrame;
        // Age can reach 4 here, one past the last frame index, so it is clamped to 3; ages 1, 2,
        // 3, 4 show frames 1, 2, 3, 3.
        if (currentFrame >= totalFrames) {
            currentFrame = totalFrames - 1;
        }
        
        // 应用对应帧的精灵
        this.setSprite(spriteSet.get(currentFrame, 3));
        
        // 淡出起点（占生命周期的比例）
        float fadeStartProgress = 1.0F;
        if (this.age > lifetime * fadeStartProgress) {
            // 计算从淡出起点到生命周期结束的淡出进度
            float fadeProgress = (this.age - lifetime * fadeStartProgress) / (lifetime * (1.0F - fadeStartProgress));
            this.alpha = 1.0F - fadeProgress;
        }
        
        // 应用移动（如果设置了速度）
        this.move(xd, yd, zd);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

}
