/*
 * Client-side helpers that spawn an ejected casing particle beside a shooter. spawn() places it
 * from the player's eye and yaw, on the side of the hand that fired. spawnFromEntity() places it
 * beside the body, relative to the projectile's horizontal direction. Both pass position and
 * velocity to the particle engine, which builds the particle through the provider registered for
 * the given type.
 */
package com.f708.anothergunmod.registry.particle.ammo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class AmmoParticleBuilder {

	private AmmoParticleBuilder() {}

	public static void spawn(Player player, InteractionHand hand, double spawnSpeed, ParticleOptions particleType) {
		ParticleEngine pe = Minecraft.getInstance().particleEngine;
		HumanoidArm main = player.getMainArm();
		// True when the firing hand is on the player's right side, with a left-handed main arm
		// taken into account.
		boolean isRight = (hand == InteractionHand.MAIN_HAND && main == HumanoidArm.RIGHT)
				|| (hand == InteractionHand.OFF_HAND && main == HumanoidArm.LEFT);
		double yawRad = Math.toRadians(player.getYRot());
		Vec3 lookDir = new Vec3(-Math.sin(yawRad), 0.0D, Math.cos(yawRad));
		Vec3 right = new Vec3(lookDir.z, 0.0D, -lookDir.x);
		// For yaw 0, lookDir is (0, 0, 1) and right is (1, 0, 0), so a right-side hand gets
		// sideDir (-1, 0, 0) and the other hand gets (1, 0, 0).
		Vec3 sideDir = isRight ? right.scale(-1.0D) : right.scale(1.0D);
		Vec3 eyePos = player.getEyePosition().add(0.0D, -0.2D, 0.0D);
		Vec3 spawnPos = eyePos.add(sideDir.scale(0.5D));
		spawnPos = spawnPos.add(lookDir.normalize().scale(0.3D));
		Vec3 initialVelocity = sideDir.normalize().scale(spawnSpeed).add(0.0D, 0.15D, 0.0D);
		pe.createParticle(particleType,spawnPos.x, spawnPos.y, spawnPos.z, initialVelocity.x, initialVelocity.y, initialVelocity.z);
	}

public static void spawnFromEntity(Entity shooter, Vec3 projectileVelocity, ParticleOptions particleType) {
		ParticleEngine pe = Minecraft.getInstance().particleEngine;
		
		// 从射击者身体中部、相对弹道方向的右侧生成粒子
		Vec3 shooterPos = shooter.position().add(0.0D, shooter.getBbHeight() * 0.5D, 0.0D);
		// Turns the horizontal projectile direction a quarter turn: velocity (0, 0, 1) gives (-1,
		// 0, 0). A purely vertical velocity makes this a zero vector, so the casing starts at body
		// centre and moves only upward.
		Vec3 right = new Vec3(-projectileVelocity.z, 0.0D, projectileVelocity.x).normalize();
		Vec3 spawnPos = shooterPos.add(right.scale(0.3D));
		
		// 向右侧并略微向上抛出
		Vec3 initialVelocity = right.scale(0.8D).add(0.0D, 0.15D, 0.0D);
		
		pe.createParticle(particleType, spawnPos.x, spawnPos.y, spawnPos.z, 
			initialVelocity.x, initialVelocity.y, initialVelocity.z);
	}
}
