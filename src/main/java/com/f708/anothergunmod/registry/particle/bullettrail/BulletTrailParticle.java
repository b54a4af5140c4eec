/*
 * Brief, full-bright, stationary point of light with no velocity and no collision. It shrinks and
 * dims by 40 percent at the start of its only tick and is removed at the end of that tick.
 */
package com.f708.anothergunmod.registry.particle.bullettrail;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;

/**
 * 子弹轨迹效果粒子
 * 短暂的亮点,持续1tick,静止不动
 */
public class BulletTrailParticle extends TextureSheetParticle {
	
	public BulletTrailParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z);
		
		// 持续1tick
		this.lifetime = 1;
		
		// 无重力,静止不动
		this.gravity = 0.0F;
		
		// 小颗粒
		this.quadSize = 0.3F;
		this.setSize(0.1F, 0.1F);
		
		// 明亮的黄白色
		this.setColor(1.0F, 0.95F, 0.8F);
		
		// 半透明
		this.alpha = 0.7F;
		
		// 设置quadSize为子弹大小
		this.quadSize = 0.5F;
		
		// 完全不移动
		this.xd = 0.0;
		this.yd = 0.0;
		this.zd = 0.0;
		
		// 禁用碰撞检测,直接穿过
		this.hasPhysics = false;
	}
	
	@Override
	public void tick() {
		// 在父类tick之前更新前一帧位置,插值后不会移动
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		
		// 每次tick开始时,先缩小并降低透明度(像火焰一样快速消散)
		this.quadSize *= 0.6F;  // 快速缩小
		this.alpha *= 0.6F;  // 快速消失
		
		// 调用父类tick
		super.tick();
		
		// 检查生命周期
		if (this.age >= this.lifetime) {
			this.remove();
			return;
		}
	}
	
	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}
	
	@Override
	protected int getLightColor(float partialTick) {
		// 最大亮度
		return LightTexture.FULL_BRIGHT;
	}
}
