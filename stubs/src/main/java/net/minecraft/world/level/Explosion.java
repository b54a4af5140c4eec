// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * One explosion. On the server it hurts and pushes the entities within twice its radius: the
 * impact is (1 - distance / diameter) times the share of the entity's box the blast can see;
 * damage = (impact^2 + impact) / 2 * 7 * diameter + 1. Blocks are not broken here (the mod only
 * uses ExplosionInteraction.NONE) and no fire is placed. The client shows the sound and particle.
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final Level.ExplosionInteraction interaction;

    /** An explosion in level at a point. */
    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.interaction = interaction;
    }

    /** The centre. */
    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    /** Runs the explosion (see the class comment). */
    public void explode() {
        standin.Trace.log("explosion", level.side() + " at " + Level.fmt(x) + " " + Level.fmt(y) + " " + Level.fmt(z)
                + " radius " + radius + (fire ? " fire" : "") + " " + interaction);
        if (level.isClientSide) {
            level.playLocalSound(x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0f, 0.7f, false);
            level.addParticle(radius >= 2.0f ? ParticleTypes.EXPLOSION_EMITTER : ParticleTypes.EXPLOSION, x, y, z, 1.0, 0.0, 0.0);
            return;
        }
        level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0f, 0.7f);
        double diameter = radius * 2.0;
        AABB area = new AABB(x - diameter - 1, y - diameter - 1, z - diameter - 1, x + diameter + 1, y + diameter + 1, z + diameter + 1);
        Vec3 center = center();
        for (Entity e : level.getEntities(source, area)) {
            double dist = Math.sqrt(e.distanceToSqr(center)) / diameter;
            if (dist > 1.0) {
                continue;
            }
            double ey = e instanceof LivingEntity ? e.getEyeY() : e.getY();
            Vec3 dir = new Vec3(e.getX() - x, ey - y, e.getZ() - z);
            if (dir.lengthSqr() == 0.0) {
                continue;
            }
            dir = dir.normalize();
            double impact = (1.0 - dist) * seenPercent(center, e);
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0);
            e.hurt(level.damageSources().explosion(source, source), damage);
            e.setDeltaMovement(e.getDeltaMovement().add(dir.scale(impact)));
            if (e instanceof ServerPlayer player) {
                player.connection.send(new ClientboundSetEntityMotionPacket(player));
            }
        }
    }

    /** The share of 27 points spread over the entity's box that the centre can see through blocks. */
    public static float seenPercent(Vec3 center, Entity entity) {
        AABB bb = entity.getBoundingBox();
        int seen = 0;
        int total = 0;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    Vec3 p = new Vec3(bb.minX + (bb.maxX - bb.minX) * i / 2.0,
                            bb.minY + (bb.maxY - bb.minY) * j / 2.0,
                            bb.minZ + (bb.maxZ - bb.minZ) * k / 2.0);
                    HitResult hit = entity.level().clip(new ClipContext(p, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
                    if (hit.getType() == HitResult.Type.MISS) {
                        seen++;
                    }
                    total++;
                }
            }
        }
        return (float) seen / total;
    }
}
