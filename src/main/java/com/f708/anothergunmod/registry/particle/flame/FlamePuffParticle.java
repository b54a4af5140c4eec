/*
 * Flame puff for a flamethrower jet. The constructor splits the spawn velocity into a unit
 * direction and a base speed. Each tick rebuilds the velocity from these, scaled by
 * FlameJetParams.speedFactor, so the puff slows to a stop. Over the same time the puff grows,
 * spins in a random direction, holds and then fades its alpha, and releases smoke once at 60
 * percent of its life. Touching water ends it early with a steam puff and an extinguish sound.
 */
package com.f708.anothergunmod.registry.particle.flame;

import java.util.Random;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FluidState;

/**
 * 火焰喷射自定义粒子
 * 
 * 特点：
 * - 沿子弹方向飞行，速度随寿命衰减，并受轻微向上的重力
 * - sprites数组每帧切换（基于年龄比例）
 * - 与地形碰撞，接触水时熄灭
 * - 持续时间短，生命周期结束即消失
 */
public class FlamePuffParticle extends TextureSheetParticle {
	private final SpriteSet sprites;
	private final double dirX, dirY, dirZ;  // 沿子弹方向的单位向量
	private final float baseSpeed;  // 初始速度
    private final float startAngularVel;
    private float angularVel;
    private final float rotationDir;
    private boolean hasSmokeSpawned = false;  // 标记是否已生成烟雾
	
	protected FlamePuffParticle(ClientLevel level, double x, double y, double z,
								double vx, double vy, double vz, SpriteSet sprites) {
		super(level, x, y, z, 0, 0, 0);
		this.sprites = sprites;

		// 基于配置的生命周期
		this.lifetime = FlameJetParams.PARTICLE_LIFETIME;
		
		// 物理属性：带重力和碰撞，用于沿子弹方向飞行和消散
		this.hasPhysics = true;
		
		// 根据配置的重力
		this.gravity = FlameJetParams.PARTICLE_GRAVITY;
		
		// 无空气阻力
		this.friction = 1.0f;
		
		// 应用速度：沿子弹方向为主
		double len = Math.sqrt(vx*vx + vy*vy + vz*vz);
		// Guards against dividing by a zero length; a zero velocity leaves direction and speed at
		// 0, so the puff grows and fades in place apart from the upward drift.
		if (len > 1e-6) {
			// 归一化子弹方向
			this.dirX = vx / len;
			this.dirY = vy / len;
			this.dirZ = vz / len;
			this.baseSpeed = (float)len;
		} else {
			// 如果方向为0，粒子保持静止
			this.dirX = 0;
			this.dirY = 0;
			this.dirZ = 0;
			this.baseSpeed = 0;
		}
		
		// 设置初始值
		this.alpha = 0.0f;  // 初始完全透明
		this.quadSize = FlameJetParams.PARTICLE_SIZE_START;
		
		// 火焰颜色
		this.setColor(1.0f, 0.9f, 0.9f);
		
		// roll角度旋转参数 - 带随机化以增加自然度
		Random r = new Random();
		this.rotationDir = r.nextBoolean() ? 1.0f : -1.0f;
		// At 0.25 degrees per unit, 20 to 30 units give 5 to 7.5 degrees (about 0.087 to 0.131
		// radians) of roll per tick.
		this.startAngularVel = 20.0f + r.nextFloat() * 10.0f; // 初始角速度：20-30（每单位0.25°/tick）
		this.angularVel = startAngularVel;

		// 设置初始sprite
		this.setSpriteFromAge(sprites);
	}

	@Override
	protected int getLightColor(float partialTick) {
		// fullbright
		return LightTexture.FULL_BRIGHT;
	}

	@Override
	public void tick() {
		this.xo = x;
		this.yo = y;
		this.zo = z;
		
		// 检查生命周期
		if (age++ >= lifetime) {
			remove();
			return;
		}
		
    // 按随机方向旋转roll
    oRoll = this.roll;
    roll += rotationDir * angularVel * 0.00436332313f; // 0.25° in rad
		
		// 检查粒子是否与水方块重叠，如果是则立即消失
		BlockPos currentPos = BlockPos.containing(x, y, z);
		FluidState fluidState = this.level.getFluidState(currentPos);
		// The block tested is the one that contains the position held at the start of this tick,
		// before any movement.
		if (fluidState.is(FluidTags.WATER)) {
			// 粒子与水方块接触，生成水雾并消失
			this.level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
					x, y, z, 
					xd * 0.1, Math.abs(yd) * 0.5 + 0.1, zd * 0.1);
			
			// 播放水蒸气发音
			this.level.playLocalSound(x, y, z, 
					SoundEvents.FIRE_EXTINGUISH, 
					SoundSource.BLOCKS, 
					0.3F, 1.0F + (this.level.random.nextFloat() - 0.5F) * 0.4F, false);
			
			remove();
			return;
		}
		
		// 计算当前年龄比例
		float t = (float)age / (float)lifetime;
		
		// 在60%时生成一颗烟雾粒子
		if (!hasSmokeSpawned && t >= 0.6f) {
			spawnSmokeParticle();
			hasSmokeSpawned = true;
		}
		
		// 计算速度因子，从1.0衰减到0.0，在90%时达到0
		float f = FlameJetParams.speedFactor(t);

		// 沿子弹方向飞行，速度根据f衰减
		double vx = dirX * (baseSpeed * f);
		double vy = dirY * (baseSpeed * f);
		double vz = dirZ * (baseSpeed * f);

		// 应用速度
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;

		// 应用重力（负值时向上）
		this.yd -= this.gravity;

		// 移动粒子
		this.move(xd, yd, zd);

		// 尺寸随寿命线性增长
		this.quadSize = Mth.lerp(t, FlameJetParams.PARTICLE_SIZE_START, FlameJetParams.PARTICLE_SIZE_END);
		
		// 不透明度逻辑：
		// - 刚生成时（age<=1）为完全透明
		// - 一定比例前固定为70%不透明
		// - 之后线性渐变为透明
		if (age <= 1) {
			this.alpha = 0.0f;
		} else if (t <= FlameJetParams.PARTICLE_OPACITY_FULL_UNTIL) {
			this.alpha = 0.7f;
		} else {
			float k = (t - FlameJetParams.PARTICLE_OPACITY_FULL_UNTIL) / (1.0f - FlameJetParams.PARTICLE_OPACITY_FULL_UNTIL);
			// 进一步淡出至0
			this.alpha = 0.7f * (1.0f - Mth.clamp(k, 0.0f, 1.0f));
		}
		
		// 更新sprite
		this.setSpriteFromAge(sprites);
	}
	
	/**
	 * 生成单个烟雾粒子
	 */
	private void spawnSmokeParticle() {
		// Offsets of ±0.025 and a slow rise of 0.02 to 0.03 per tick; both smoke particles share
		// the same position and velocity.
		Random r = new Random();
		double offsetX = (r.nextDouble() - 0.5) * 0.05;  // ±0.025的偏移
		double offsetY = (r.nextDouble() - 0.5) * 0.05;
		double offsetZ = (r.nextDouble() - 0.5) * 0.05;
		double velX = (r.nextDouble() - 0.5) * 0.01;
		double velY = 0.02 + r.nextDouble() * 0.01;
		double velZ = (r.nextDouble() - 0.5) * 0.01;
		
		// 生成烟雾粒子
		this.level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
				x + offsetX, y + offsetY, z + offsetZ, velX, velY, velZ);
		// 同时生成一个普通的烟雾粒子
		this.level.addParticle(ParticleTypes.SMOKE,
				x + offsetX, y + offsetY, z + offsetZ, velX, velY, velZ);
	}
	
	@Override
	public ParticleRenderType getRenderType() {
		// 平面精灵渲染，支持透明度淡出
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}
	
	/**
	 * 粒子工厂类，负责创建FlamePuffParticle实例
	 */
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;
		
		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}
		
		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel level,
									   double x, double y, double z, double vx, double vy, double vz) {
			// The velocity given to the particle engine becomes this puff's direction and base
			// speed.
			return new FlamePuffParticle(level, x, y, z, vx, vy, vz, sprites);
		}
	}
}
