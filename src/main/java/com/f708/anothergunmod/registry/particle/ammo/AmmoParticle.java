/*
 * Ejected shell casing that is thrown with the given velocity, falls under full gravity, collides
 * with blocks and tumbles until it lands. It lives 100 to 109 ticks and fades out over the last 30
 * percent of that time. super.tick() does the ageing, removal and movement, and this class then
 * adds rotation, fade and sprite choice.
 */
package com.f708.anothergunmod.registry.particle.ammo;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class AmmoParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public AmmoParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.spriteSet = spriteSet;
        
        // 设置物理属性
        this.gravity = 1.0F; // 启用重力
        this.friction = 1.0F; // 无空气阻力
        this.hasPhysics = true; // 启用碰撞检测，防止穿过方块
        
        // 设置生命周期 - 100-109刻
        this.lifetime = 100 + random.nextInt(10);
        
        // 设置粒子大小
        this.setSize(0.1F, 0.1F);

        this.quadSize = 0.1F; // 设置渲染大小为0.1（与碰撞箱一致）
        
        // 设置初始透明度
        this.alpha = 1.0F;

        this.setSpriteFromAge(spriteSet);
    }


    @Override
    public void tick() {
        super.tick();
        
        // 水平方向的运动会自动处理碰撞（父类的move方法有碰撞检测）
        
        // 垂直旋转 - 只在飞行时旋转，停地后静止
        // 使用oRoll来保持平滑插值，解决多次tick的帧间插值问题
        if (!this.onGround) {
            // 飞行中：记录上一帧角度，然后更新
            this.oRoll = this.roll; // 保存上一帧的翻滚角度用于插值
            // oRoll is saved before adding so the rendered angle interpolates smoothly between
            // ticks; on the ground both are kept equal, so the casing stops turning.
            this.roll += 0.3F; // 每tick增加0.3弧度（约17度）- 垂直旋转（翻滚效果）
        } else {
            // 停地后：oRoll = roll 使旋转插值相等，实现静止
            this.oRoll = this.roll;
        }
        
        // 渐变消失：在生命周期的70%之后开始淡出
        float fadeStartProgress = 0.7F;
        if (this.age > this.lifetime * fadeStartProgress) {
            // Example with lifetime 100: fading starts after age 70, alpha is 1 - 15 / 30 = 0.5 at
            // age 85, and it reaches 0 at age 100.
            float fadeProgress = (this.age - this.lifetime * fadeStartProgress) / (this.lifetime * (1.0F - fadeStartProgress));
            this.alpha = 1.0F - fadeProgress;
        }
        
        // 按年龄设置精灵
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

}
