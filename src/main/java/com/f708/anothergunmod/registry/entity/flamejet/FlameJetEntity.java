/*
 * A server-run flame projectile that is spawned invisible, flies straight along a fixed direction
 * and damages living things inside a box around it that grows over its lifetime. spawnBurst picks
 * a jittered aim and a muzzle point, then hands off to spawnSingle, which sets the owner,
 * position, direction and weapon copy and adds the entity to the level. Each tick checks water,
 * lifetime and suffocating blocks, moves with a speed curve that drops on collisions, and resizes
 * the box. On the server it then applies staggered damage to targets that are visible from the
 * launch point. Age, damage and direction go through save data.
 */
package com.f708.anothergunmod.registry.entity.flamejet;

import com.f708.anothergunmod.core.ModDamageTypes;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.particle.flame.FlameJetParams;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class FlameJetEntity extends Projectile {
    /**
     * Ticks since spawn. It drives the lifetime check, the curve position t, the hitbox radius and
     * the per-target damage phase.
     */
    private int age = 0;

    private Vec3 baseDir = Vec3.ZERO; // 初速度方向（归一化）
    // 每次 spawn 按“单束”处理
    private float damagePerTick = FlameJetParams.DAMAGE_PER_TICK;

    // —— 发射点位置，用于视线遮挡判定
    @Nullable private Vec3 shootPos = null;              // 发射起点
    /**
     * Returned by getWeaponItem and passed into the damage source. It stays null when built with
     * the two-argument constructor unless spawnSingle sets it.
     */
    private ItemStack firedWeapon;                  // 本次射击的武器
    /**
     * It stays within [0.15, 1]: collisions multiply it down to a floor of 0.15, and free ticks
     * pull it back toward 1.
     */
    private float speedMul = 1.0f; // 碰撞后的减速系数，未碰撞时逐渐恢复到 1

    public FlameJetEntity(EntityType<? extends FlameJetEntity> type, Level level, ItemStack usedWeapon) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(true);
        this.setInvisible(true);
        this.firedWeapon = usedWeapon;
    }

    /**
     * spawnSingle uses this constructor and assigns the weapon and launch point itself.
     */
    public FlameJetEntity(EntityType<? extends FlameJetEntity> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(true);
        this.setInvisible(true);
    }

    /**
     * 单束发射入口。
     */
    public static FlameJetEntity spawnSingle(ServerLevel level, LivingEntity shooter, Vec3 start, Vec3 dir,ItemStack usedWeapon) {
        FlameJetEntity jet = new FlameJetEntity(ModEntities.FLAME_JET.get(), level);
        jet.setOwner(shooter);
        jet.setPos(start.x, start.y, start.z);

        // 初速度方向 + 物理位移
        jet.baseDir = dir.normalize();
        // Copied so later changes to the shooter's held stack do not change the weapon credited in
        // the damage source.
        jet.firedWeapon = usedWeapon.copy();
        jet.setDeltaMovement(jet.baseDir.scale(FlameJetParams.INITIAL_SPEED));

        // 记录发射点（这里用传入的 start）
        jet.shootPos = start;

        level.addFreshEntity(jet);
        return jet;
    }

    public static void spawnBurst(ServerLevel level, LivingEntity shooter,
                                  Vec3 angleNoise, float personalDamage,ItemStack usedWeapon) {
        // Missing level or shooter spawns nothing.
        if (level == null || shooter == null) return;

        Random rnd = new Random();

        // 掷出者基准方向
        Vec3 lookDir   = shooter.getLookAngle().normalize();

        // ★ 发射点取身高 0.4 处，并沿视线向后移 0.5 格
        Vec3 eye       = shooter.position().add(0, shooter.getBbHeight() * 0.40, 0);
        Vec3 muzzle    = eye.add(lookDir.scale(-0.5));

        // 方向随机偏移：各轴按高斯噪声偏移
        Vec3 aim = lookDir.add(
                rnd.nextGaussian() * angleNoise.x,  // X
                rnd.nextGaussian() * angleNoise.y,  // Y
                rnd.nextGaussian() * angleNoise.z   // Z
        ).normalize();

        // Overrides the default DAMAGE_PER_TICK for this one jet after spawnSingle has returned
        // it.
        spawnSingle(level, shooter, muzzle, aim, usedWeapon).damagePerTick = personalDamage;
    }

    @Override
    public @Nullable ItemStack getWeaponItem() {
        return this.firedWeapon;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // 不需要额外 SynchedEntityData
    }

    @Override
    public void tick() {
        super.tick();
        // Any water at or around the jet puts it out at once, before the age or movement steps
        // run.
        if (this.isInWaterOrBubble() || this.level() .getFluidState(blockPosition()) .is(FluidTags.WATER)  ) {
            this.discard();
            return;
        }
        // ==== 生命周期 ====
        if (age++ >= FlameJetParams.PROJECTILE_LIFETIME) {
            // Because of the post-increment, with lifetime L the last live tick runs with age
            // equal to L, so t reaches 1.0. The next tick discards the jet.
            this.discard();
            return;
        }

        // 实体自身及下方的方块判断
        if (this.getBlockStateOn().isSuffocating(this.level(), this.getOnPos())) {
            this.discard();
            return;
        }

        // ==== 基础速度曲线 ====
        float t = (float) age / (float) FlameJetParams.PROJECTILE_LIFETIME;
        // The lifetime curve sets the base speed, and the collision multiplier scales it. Since
        // baseDir is unit length, speed is blocks moved per tick.
        float baseSpeed = FlameJetParams.INITIAL_SPEED * FlameJetParams.speedFactor(t);
        float speed = baseSpeed * speedMul;

        // ==== 移动 + 遇墙减速 ====
        if (baseDir.lengthSqr() > 1e-6) {
            // A zero baseDir, for example from save data with no direction, skips movement, but
            // the box and damage steps still run.
            Vec3 step = baseDir.scale(speed);

            move(MoverType.SELF, step);

            if (this.horizontalCollision || this.verticalCollision) {
                // Each collision tick multiplies by 0.35, so from 1.0 it goes to 0.35, then
                // 0.1225, which is raised to 0.15.
                speedMul = Math.max(0.15f, speedMul * 0.35f);
            } else {
                // Closes 20% of the gap per tick: 0.15 goes to 0.32, then 0.456, and so on toward
                // 1.
                speedMul += (1.0f - speedMul) * 0.2f;
            }
        }

        // ==== 动态 AABB（用于持续命中） ====
        float r0 = 0.5f;
        float r1 = Math.max(FlameJetParams.END_HITBOX_RADIUS, r0);
        // The radius grows linearly from 0.5 at spawn to END_HITBOX_RADIUS at t = 1. If
        // END_HITBOX_RADIUS is below 0.5, the radius stays at 0.5.
        float r  = Mth.lerp(t, r0, r1);
        setBoundingBox(new AABB(
                this.getX() - r, this.getY() - r, this.getZ() - r,
                this.getX() + r, this.getY() + r, this.getZ() + r
        ));

        // ==== 服务端持续伤害 ====
        if (!this.level().isClientSide) {
            // Null when there is no owner or the owner is not a LivingEntity. The shooter is
            // excluded from the targets.
            final LivingEntity shooter = (this.getOwner() instanceof LivingEntity le) ? le : null;
            for (LivingEntity e : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox(), ent -> ent.isAlive() && ent != shooter)) {
                // A target is skipped unless its centre or eyes can be reached without a block in
                // the way from the launch point.
                if(!this.hasLineOfSightTo(shooter,e)){continue;}
                // 离掷出者越远，判定频率越低：5..10 tick 间隔
                int intervalTicks = 10; // 默认（无主人时）
                if (shooter != null) {
                    double d = shooter.distanceTo(e);
                    // 按 1 格起算，大于 1 格开始线性放慢
                    double clamped = Mth.clamp(d - 1.0, 0.0, 1.0);
                    // For a distance d of 1.5, clamped is 0.5 and the lerp gives 7.5, which rounds
                    // to an 8-tick interval. d ≤ 1 gives 5, and d ≥ 2 gives 10.
                    intervalTicks = Math.round(Mth.lerp((float) clamped, 5f, 10f));
                }
                // 让不同目标错峰（用 entity id 打散）
                int phase = (age + e.getId()) % intervalTicks;
                // For example, with an interval of 8, a target with id 3 is hit when age is 5, 13,
                // 21, and so on.
                if (phase != 0) continue; // 本 tick 不造成伤害
                // —— 玩家格挡破盾 —— //
                if (e instanceof Player p && p.isBlocking()) {
                    InteractionHand hand = p.getUsedItemHand(); // 主/副手哪只在用盾
                    EquipmentSlot slot = hand == InteractionHand.MAIN_HAND
                            ? EquipmentSlot.MAINHAND
                            : EquipmentSlot.OFFHAND;

                    ItemStack shield = p.getUseItem(); // 这只手里的盾

                    // 直接在实际持盾手槽上耐久-5
                    shield.hurtAndBreak(5, p, slot);
                    // A blocked hit only wears the shield and skips the damage, fire and aggro for
                    // that target.
                    continue;
                }
                // Saved before hurt so the horizontal push the hit applies can be undone
                // afterwards.
                Vec3 motionBeforeHit = e.getDeltaMovement();
                // —— 造成火焰伤害（以 FlameJetEntity 作为直接来源） —— //
                DamageSource src = ModDamageTypes.flamethrower(this.level(), this, (shooter != null ? shooter : this),this.getWeaponItem());
                // 独立命中：重置无敌帧
                e.invulnerableTime = 0;
                // Clearing invulnerableTime first lets every scheduled hit land even inside the
                // normal hurt cooldown. When hurt returns false, no fire or aggro is applied.
                boolean didHit = e.hurt(src, damagePerTick);
                if (didHit) {
                    // 保留原有水平速度，不产生击退
                    e.setDeltaMovement(motionBeforeHit.x, e.getDeltaMovement().y, motionBeforeHit.z);
                    // Ensures at least 20 burn ticks without shortening a longer existing fire.
                    e.setRemainingFireTicks(Math.max(e.getRemainingFireTicks(), 20));

                    // This reads the owner again rather than using shooter, so a Player owner
                    // takes this branch and a non-player LivingEntity owner takes the else branch.
                    if (this.getOwner() instanceof Player pl) {
                        // 非创造模式：记录最后一次被这名玩家攻击，并让怪物把仇恨转向这名玩家
                        if (!pl.isCreative()) {
                            e.setLastHurtByPlayer(pl);
                            if (e instanceof Mob m) m.setTarget(pl);
                        }
                    } else if (shooter != null) {
                        // 非玩家持有者
                        e.setLastHurtByMob(shooter);
                        if (e instanceof Mob m) m.setTarget(shooter);
                    }
                }
            }
        }
    }
    /**
     * Two block-collider ray casts that ignore fluids, from the launch point to the target's box
     * centre and to its eyes. The shooter argument is not used.
     */
    private boolean hasLineOfSightTo(@Nullable LivingEntity shooter, LivingEntity target) {
        // 读档后没有发射点时，从当前位置判定
        Vec3 start = this.shootPos != null ? this.shootPos : this.position();
        Vec3 end = target.getBoundingBox().getCenter();
        Vec3 end2 = target.getEyePosition();
        BlockHitResult hitEye = this.level().clip(new ClipContext(
                start, end2, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this
        ));
        BlockHitResult hit = this.level().clip(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this
        ));

        // MISS 表示 start 与 end 之间无方块碰撞；到中心或眼睛任一无遮挡即可
        return hit.getType() == HitResult.Type.MISS || hitEye.getType() == HitResult.Type.MISS;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // NBT getters return 0 for missing keys, so a tag without Age restarts the lifetime.
        this.age = tag.getInt("Age");

        this.damagePerTick = tag.contains("Dmg")
                ? tag.getFloat("Dmg")
                : FlameJetParams.DAMAGE_PER_TICK;

        // 方向逐轴存
        double dx = tag.getDouble("DirX");
        double dy = tag.getDouble("DirY");
        double dz = tag.getDouble("DirZ");
        this.baseDir = new Vec3(dx, dy, dz);
        // A near-zero stored direction becomes exactly ZERO, which makes tick skip movement.
        if (this.baseDir.lengthSqr() <= 1e-6) this.baseDir = Vec3.ZERO;
    }


    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", this.age);

        // Saves the per-jet damage, which may have been set by spawnBurst, so a reload keeps it
        // instead of the default.
        tag.putFloat("Dmg", this.damagePerTick);

        // 方向逐轴存
        tag.putDouble("DirX", this.baseDir.x);
        tag.putDouble("DirY", this.baseDir.y);
        tag.putDouble("DirZ", this.baseDir.z);
    }


    // 命中交给 AABB 扫描直接伤害

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // 故意留空：持续伤害在 tick 里扫描 AABB 完成
    }


    /**
     * Returning true lets ray picks and block checks treat the invisible jet as a target.
     */
    @Override
    public boolean isPickable() { return true; }

    // 不需要在客户端显示火焰动画
    @Override
    public boolean displayFireAnimation() { return false; }
}
