/*
 * Spawns a short burst of three smoke particles for a shot, placed in front of the player's eyes,
 * lowered, and pushed toward the side of the firing hand. spawnBurst works out which side that
 * hand is on and gets a sideways unit vector from computeRightVector. It then lines the particles
 * up along the look direction, each one slower and smaller than the last. The size step only takes
 * effect when the particle engine returns a MuzzleSmokeParticle.
 */
package com.f708.anothergunmod.registry.particle.smoke;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

/**
 * 枪口爆发的轻量发射器：在眼睛前方并向射击手一侧偏移生成粒子。
 */
public final class MuzzleSmokeEmitter {
    private MuzzleSmokeEmitter() {}

    /**
     * @param player      发射者
     * @param particle    粒子类型
     * @param baseSpeed   初速度
     * @param fromEyesDist 整体前移在“眼睛前方”的距离（而非脚下），防止靠墙
     * @param hand        射击手（用于决定侧向偏移方向）
     */
    public static void spawnBurst(Player player, ParticleOptions particle, double baseSpeed, double fromEyesDist, InteractionHand hand) {
        if (player == null) return;

        ParticleEngine pe = Minecraft.getInstance().particleEngine;
        if (pe == null) return;

        // The firing hand is on the right when it is the main hand of a right-handed player or the
        // off hand of a left-handed one; rightSign then flips the sideways offset for the left
        // side.
        boolean isRightArm = (player.getMainArm() == HumanoidArm.RIGHT && hand == InteractionHand.MAIN_HAND)
                || (player.getMainArm() == HumanoidArm.LEFT && hand == InteractionHand.OFF_HAND);
        double rightSign = isRightArm ? 1.0 : -1.0;

        Vec3 look = player.getLookAngle().normalize();
        // 基于视线构造“玩家右向”向量
        Vec3 right = computeRightVector(player);

        // —— 参数可调 ——
        double rightOffset = 0.22;   // 向右偏移量
        double downOffset  = -0.30;  // 负值=更低
        double stepDist    = 0.0625; // 相邻粒子在视线方向上的间距

        // 三颗粒子链：从更低更近的起点 -> 中点 -> 终点
        Vec3 baseStart = player.getEyePosition(0)
                .add(look.scale(fromEyesDist))
                .add(0, downOffset, 0)
                .add(right.scale(rightSign * rightOffset));

        Vec3 p0 = baseStart;
        // Each later particle sits another 0.0625 along the look direction, so the chain starts at
        // fromEyesDist, fromEyesDist+0.0625 and fromEyesDist+0.125.
        Vec3 p1 = p0.add(look.scale(stepDist));
        Vec3 p2 = p1.add(look.scale(stepDist));

        // With baseSpeed 0.1 the three speeds are 0.13, 0.1 and 0.08, all aimed along the look
        // direction.
        Vec3 v0 = look.scale(baseSpeed * 1.3); // 起步快
        Vec3 v1 = look.scale(baseSpeed);       // 中速
        Vec3 v2 = look.scale(baseSpeed * 0.8); // 减速

        // The instanceof checks skip the size step when createParticle returns null or another
        // particle class; with baseSize 0.5 the sizes come out 0.7, 0.5 and 0.3.
        Particle first = pe.createParticle(particle, p0.x, p0.y, p0.z, v0.x, v0.y, v0.z);
        if (first instanceof MuzzleSmokeParticle part) part.withSizeMultiplier(1.4f);

        Particle second = pe.createParticle(particle, p1.x, p1.y, p1.z, v1.x, v1.y, v1.z);
        if (second instanceof MuzzleSmokeParticle part) part.withSizeMultiplier(1.0f);

        Particle third = pe.createParticle(particle, p2.x, p2.y, p2.z, v2.x, v2.y, v2.z);
        if (third instanceof MuzzleSmokeParticle part) part.withSizeMultiplier(0.6f);
    }

    /**
     * forward × (0,1,0) points to the player's right: looking along +z gives (-1,0,0), the same as
     * the yaw fallback at yaw 0.
     */
    private static Vec3 computeRightVector(Player player) {
        Vec3 forward = player.getViewVector(0).normalize();
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = forward.cross(up);
        double len = right.length();
        // The cross product nearly vanishes when looking straight up or down, because forward is
        // then parallel to up; yaw still gives a horizontal right.
        if (len < 1e-4) {
            // 近似垂直视角时退化：用 yaw 的旋转
            double rad = Math.toRadians(player.getYRot());
            right = new Vec3(-Math.cos(rad), 0, -Math.sin(rad));
        } else {
            // Normalising makes rightOffset a distance in blocks whatever the pitch.
            right = right.scale(1.0 / len);
        }
        return right;
    }

    /**
     * Checks main hand and then off hand, returning the first one holding an AbstractGunItem, or
     * null when neither does.
     */
    private static InteractionHand guessGunHand(Player player) {
        for (InteractionHand h : InteractionHand.values()) {
            Item it = player.getItemInHand(h).getItem();
            if (it instanceof AbstractGunItem) return h;
        }
        return null;
    }
}
