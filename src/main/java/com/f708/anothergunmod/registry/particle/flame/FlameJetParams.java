package com.f708.anothergunmod.registry.particle.flame;

/**
 * 火焰喷射投射物的参数配置类
 * 集中管理所有火焰喷射相关的可调节参数
 * 
 * 可调节参数说明：
 * - INITIAL_SPEED: 投射物初始飞行速度（方块/tick）
 * - ZERO_SPEED_AT: 速度衰减到0时的距离比例（0.0-1.0）
 * - END_HITBOX_RADIUS: 火焰消散时的碰撞箱半径（方块）
 * - DAMAGE_PER_TICK: 每个tick对实体造成的伤害
 * - PROJECTILE_LIFETIME: 投射物存活时间（游戏刻）
 */
public final class FlameJetParams {
	
	// ==================== 投射物速度参数 ====================
	/** 投射物初始飞行速度（方块/tick） */
	public static float INITIAL_SPEED = 0.5f;
	
	/** 速度衰减到0时的距离比例（0.0-1.0，0.9表示在生命周期的90%时速度为0） */
	public static float ZERO_SPEED_AT = 0.9f;
	
	// ==================== 碰撞箱和伤害参数 ====================
	/** 火焰消散时的碰撞箱半径（方块） */
	public static float END_HITBOX_RADIUS = 2.0f;

	/** 每个tick对碰撞到的实体造成的伤害 */
	public static float DAMAGE_PER_TICK = 0.4f;
	
	// ==================== 投射物生命周期参数 ====================
	/** 投射物存活时间（游戏刻，20 tick = 1秒） */
	public static int PROJECTILE_LIFETIME = 30;
	
	// ==================== 粒子效果参数 ====================
	/** 粒子存活时间（游戏刻） */
	public static int PARTICLE_LIFETIME = 25;
	
	/** 粒子重力（方块/tick，负数向上飘） */
	public static float PARTICLE_GRAVITY = -0.0015f;
	
	/** 粒子初始大小（方块） */
	public static float PARTICLE_SIZE_START = 0.1f;
	
	/** 粒子结束大小（方块） */
	public static float PARTICLE_SIZE_END = 2.0f;
	
	/** 粒子不透明期（粒子寿命的前75%保持不透明） */
	public static float PARTICLE_OPACITY_FULL_UNTIL = 0.75f;
	
	// ==================== 工具方法 ====================
	
	/**
	 * 计算当前速度衰减因子
	 * 根据标准化年龄计算速度应该衰减到多少（0.0-1.0）
	 * 
	 * @param normalizedAge01 标准化年龄（0.0-1.0）
	 * @return 速度因子（0.0-1.0）
	 */
	public static float speedFactor(float normalizedAge01) {
		// Zero or negative age gives full speed.
		if (normalizedAge01 <= 0f) return 1f;
		// A non-positive ZERO_SPEED_AT falls back to 1, so the division below never divides by
		// zero.
		float k = ZERO_SPEED_AT <= 0f ? 1.0f : ZERO_SPEED_AT;
		// Linear decay. With k 0.9, age 0.45 gives 0.5; from 0.9 onward the result is clamped to
		// 0.
		float f = 1.0f - normalizedAge01 / k;
		return f <= 0f ? 0f : f;
	}
	
	private FlameJetParams() {}
}
