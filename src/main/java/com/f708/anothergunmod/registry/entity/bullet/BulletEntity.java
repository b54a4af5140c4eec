package com.f708.anothergunmod.registry.entity.bullet;

import com.f708.anothergunmod.core.ModDamageTypes;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.particle.ModParticleTypes;
import com.f708.anothergunmod.utils.GunUtils;
import com.f708.anothergunmod.utils.ModTags;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Gravity-free bullet that flies straight at a fixed speed. Each tick it traces the segment it is
 * about to cover: the server hurts the first entity on it, breaks bullet-breakable blocks and
 * stops at any other solid block with sparks; the client leaves trail particles along it. It ends
 * after its lifetime in ticks.
 */
public class BulletEntity extends Projectile {
    private static final Random RANDOM = new Random();

    /**
     * Points of the trail are this far apart along the path.
     */
    private static final double TRAIL_STEP = 0.5;

    /**
     * The trail leaves out the first block of the path so it does not cover the shooter's view.
     */
    private static final double TRAIL_CLEARANCE = 1.0;

    private int age = 0;
    private int lifetime = 100;
    private int damage = 10;

    /**
     * The stack that fired this bullet, not a copy: a kill counts on the gun the shooter holds.
     * Empty when built by the entity type or loaded from a save.
     */
    private ItemStack gun = ItemStack.EMPTY;

    /**
     * Where the client first saw this bullet, the reference for TRAIL_CLEARANCE.
     */
    @Nullable private Vec3 clientOrigin = null;

    public BulletEntity(EntityType<? extends BulletEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    /**
     * Fired from the owner's eyes along where the owner looks.
     */
    public BulletEntity(EntityType<? extends BulletEntity> type, Level level, LivingEntity owner,
                        float speed, int lifetime, Vec3 spread, int damage, ItemStack gun) {
        this(type, level, owner, owner.getEyePosition(), owner.getLookAngle(), speed, lifetime, spread, damage, gun);
    }

    /**
     * Fired from the given position in the given direction. The direction gets a random gaussian
     * offset per axis scaled by the matching spread component and is then set to length speed, so
     * spread turns the bullet without changing its speed.
     */
    public BulletEntity(EntityType<? extends BulletEntity> type, Level level, LivingEntity owner,
                        Vec3 position, Vec3 direction, float speed, int lifetime, Vec3 spread,
                        int damage, ItemStack gun) {
        this(type, level);
        this.setOwner(owner);
        this.setPos(position.x, position.y, position.z);
        this.lifetime = lifetime;
        this.damage = damage;
        this.gun = gun;

        Vec3 aim = direction.normalize().add(
                RANDOM.nextGaussian() * spread.x,
                RANDOM.nextGaussian() * spread.y,
                RANDOM.nextGaussian() * spread.z
        ).normalize();
        this.setDeltaMovement(aim.scale(speed));

        // Same angle convention as the entities' look: yaw 0 and pitch 0 face +z.
        double horizontal = Math.sqrt(aim.x * aim.x + aim.z * aim.z);
        this.setYRot((float) Math.toDegrees(Math.atan2(-aim.x, aim.z)));
        this.setXRot((float) Math.toDegrees(Math.atan2(-aim.y, horizontal)));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // 不需要额外 SynchedEntityData
    }

    @Override
    public void tick() {
        super.tick();
        if (age++ >= lifetime) {
            this.discard();
            return;
        }

        Vec3 start = this.position();
        Vec3 end = start.add(this.getDeltaMovement());
        boolean client = this.level().isClientSide;

        // Bounded, in case a breakable block cannot be removed.
        Vec3 from = start;
        for (int pass = 0; pass < 8; pass++) {
            BlockHitResult blockHit = this.level().clip(new ClipContext(
                    from, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            boolean blocked = blockHit.getType() != HitResult.Type.MISS;
            Vec3 reach = blocked ? blockHit.getLocation() : end;

            if (client) {
                spawnTrail(from, reach);
                // The client only stops at blocks the server would stop at; it neither breaks
                // blocks nor hurts entities.
                if (blocked && !isBreakable(blockHit.getBlockPos())) {
                    this.discard();
                    return;
                }
                break;
            }

            // An entity in front of the block is hit first.
            Entity target = findFirstEntity(from, reach);
            if (target != null) {
                hitEntity(target);
                this.discard();
                return;
            }

            if (!blocked) break;

            BlockPos pos = blockHit.getBlockPos();
            if (isBreakable(pos) && this.level().destroyBlock(pos, false)) {
                // The bullet goes on through the broken block for the rest of this tick.
                from = blockHit.getLocation();
                continue;
            }

            stopAtBlock(blockHit);
            return;
        }

        this.setPos(end.x, end.y, end.z);
    }

    private boolean isBreakable(BlockPos pos) {
        return this.level().getBlockState(pos).is(ModTags.Blocks.BREAKABLE_WITH_BULLET);
    }

    /**
     * The entity whose box (grown by 0.3) the segment enters first, or null. The owner, other
     * projectiles and dead entities are never hit; other non-living entities only when pickable.
     */
    @Nullable
    private Entity findFirstEntity(Vec3 from, Vec3 to) {
        Entity owner = this.getOwner();
        AABB area = new AABB(
                Math.min(from.x, to.x), Math.min(from.y, to.y), Math.min(from.z, to.z),
                Math.max(from.x, to.x), Math.max(from.y, to.y), Math.max(from.z, to.z)
        ).inflate(1.0);

        Entity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;
        for (Entity e : this.level().getEntitiesOfClass(Entity.class, area, ent ->
                ent != this && ent != owner && ent.isAlive() && !(ent instanceof Projectile)
                        && (ent instanceof LivingEntity || ent.isPickable()))) {
            AABB box = e.getBoundingBox().inflate(0.3);
            Vec3 entry = box.contains(from) ? from : box.clip(from, to).orElse(null);
            if (entry == null) continue;
            double distSq = from.distanceToSqr(entry);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = e;
            }
        }
        return nearest;
    }

    /**
     * Hurts the target with the bullet damage type. Like the flame jet, each bullet is its own hit,
     * so invulnerability from an earlier pellet is cleared first. A kill by a player's bullet adds
     * one to the gun's kill counter and records the player as the gun's owner if it has none.
     */
    private void hitEntity(Entity target) {
        Entity owner = this.getOwner();
        DamageSource src = ModDamageTypes.bullet(this.level(), this, owner, this.gun);
        target.invulnerableTime = 0;
        boolean didHit = target.hurt(src, this.damage);

        if (didHit && target instanceof LivingEntity living && !living.isAlive()
                && owner instanceof Player player && !this.gun.isEmpty()) {
            this.gun.set(ModDataComponents.KILL_COUNTER, this.gun.getOrDefault(ModDataComponents.KILL_COUNTER, 0) + 1);
            GunUtils.setOwner(player, this.gun);
        }
    }

    /**
     * Ends the bullet on a solid block, throwing sparks just in front of the face it struck.
     */
    private void stopAtBlock(BlockHitResult blockHit) {
        Vec3 back = this.getDeltaMovement().normalize().scale(0.05);
        Vec3 at = blockHit.getLocation().subtract(back);
        this.setPos(at.x, at.y, at.z);
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ModParticleTypes.SPARK_PARTICLE.get(),
                    at.x, at.y, at.z, 6, 0.02, 0.02, 0.02, 0.15);
        }
        this.discard();
    }

    /**
     * Client: trail points every TRAIL_STEP along the segment, leaving out the first block of the
     * whole flight.
     */
    private void spawnTrail(Vec3 from, Vec3 to) {
        if (clientOrigin == null) {
            clientOrigin = from;
        }
        Vec3 path = to.subtract(from);
        double length = path.length();
        if (length < 1e-6) return;
        Vec3 step = path.scale(TRAIL_STEP / length);
        Vec3 point = from;
        for (double d = 0; d < length; d += TRAIL_STEP) {
            if (point.distanceToSqr(clientOrigin) >= TRAIL_CLEARANCE * TRAIL_CLEARANCE) {
                this.level().addParticle(ModParticleTypes.BULLET_TRAIL.get(),
                        point.x, point.y, point.z, 0, 0, 0);
            }
            point = point.add(step);
        }
    }

    /**
     * The firing gun is not read back, so a loaded bullet still hurts but counts no kills.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.age = tag.getInt("Age");
        this.lifetime = tag.getInt("Lifetime");
        this.damage = tag.getInt("Damage");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", this.age);
        tag.putInt("Lifetime", this.lifetime);
        tag.putInt("Damage", this.damage);
    }
}
