/*
 * A floating rifle entity that belongs to one player through a synced owner UUID and a slot index.
 * On each server tick it glides toward its formation slot from FormationStrategy and turns to face
 * its aim. Once armed by shootSingle or shootMass, it fires one bullet through BulletBuilder and
 * then removes itself. Its slot lives in the owner's MamiRifleData.riflesByIndex map, which maps
 * the index to this entity's id, and the rifle destroys itself when that entry, the owner or the
 * held MamiRifleItem is gone. Clients only run the spawn counter and spawn ambient particles.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.data.ModDataAttachments;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.entity.bullet.BulletBuilder;
import com.f708.anothergunmod.registry.item.ModItems;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MamiRifleEntity extends Entity {
    /**
     * Stays empty until setOwner runs or save data is loaded, and getOwnerPlayer returns null
     * while it is empty.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.defineId(MamiRifleEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Slot number used as the key in the owner's riflesByIndex and as the position input to
     * FormationStrategy.
     */
    private static final EntityDataAccessor<Integer> INDEX = SynchedEntityData.defineId(MamiRifleEntity.class, EntityDataSerializers.INT);
    /**
     * Synced spawn counter that only the server raises, capped at 5. isSpawned and the lerp speed
     * in updatePosition read it, and it is separate from the local spawnTicks field.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TICKS = SynchedEntityData.defineId(MamiRifleEntity.class, EntityDataSerializers.INT);
    /**
     * Ticks left before an armed shot fires. shootSingle sets it to 5 and shootMass sets it to 0.
     */
    private static final EntityDataAccessor<Integer> SHOOT_DELAY = SynchedEntityData.defineId(MamiRifleEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> SHOULD_SHOOT = SynchedEntityData.defineId(MamiRifleEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Read in performShoot to choose between broadcasting a shoot event (single shot) and possibly
     * scheduling a respawn (mass shot).
     */
    private static final EntityDataAccessor<Boolean> IS_MASS_SHOOT = SynchedEntityData.defineId(MamiRifleEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Fixed aim point captured by shootSingle. It is null for mass shots, so
     * updateRotationToTarget does nothing and the bullet leaves along the current rotation.
     */
    private Vec3 targetPos = null;
    /**
     * Set to 5 by each shot and lowered by one per server tick. It is only exposed through
     * getRecoilTicks.
     */
    private int recoilTicks = 0;

    /**
     * Server ticks the rifle may exist, which is five minutes at the standard 20 ticks per second.
     */
    private static final int MAX_LIFETIME = 6000;
    private int lifetime = 0;


    /**
     * Local counter that rises on both sides up to MAX_SPAWN_TICKS and drives getSpawnProgress. It
     * is neither synced nor saved, so it restarts at 0 wherever the entity is constructed.
     */
    private int spawnTicks;
    private static final int MAX_SPAWN_TICKS = 10;


    public MamiRifleEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Movement is done purely by setPos in updatePosition, so collision handling is switched
        // off.
        this.noPhysics = true;

        this.spawnTicks = 0;
    }


    /**
     * Spawning constructor: the rifle starts at its formation slot instead of at the origin, so
     * the first lerp has no long path to travel.
     */
    public MamiRifleEntity(Level level, Player owner, int index, int totalCount) {
        this(ModEntities.MAMI_RIFLE.get(), level);
        this.setOwner(owner.getUUID());
        this.entityData.set(INDEX, index);

        ItemStack stack = owner.getMainHandItem();
        // valueOf throws IllegalArgumentException if the stored formation string is not a
        // MamiFormation constant.
        MamiFormation formation = MamiFormation.valueOf(stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE"));
        Vec3 spawnPos = FormationStrategy.getPosition(formation, owner, index, totalCount);
        this.setPos(spawnPos);


        this.spawnTicks = 0;
    }

    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_UUID, Optional.of(uuid));
    }

    public int getIndex() {
        return this.entityData.get(INDEX);
    }


    public int getSpawnTicks() {
        return this.entityData.get(SPAWN_TICKS);
    }

    public int getRecoilTicks() {
        return this.recoilTicks;
    }

    @Override
    public void tick() {
        super.tick();


        // The rifle is discarded outright, which skips destroy's particles and leaves its id in
        // the owner's map.
        if (this.getBlockStateOn().isSuffocating(this.level(), this.getOnPos())) {
            this.discard();
            return;
        }



        if (this.spawnTicks < MAX_SPAWN_TICKS) {
            this.spawnTicks++;
        }

        // Only the server runs ownership checks, movement and shooting, and the client only adds
        // particles.
        if (!this.level().isClientSide) {
            this.lifetime++;




            // Goes 1 to 5 over the first five server ticks and then stays at 5.
            if (this.entityData.get(SPAWN_TICKS) < 5) {
                this.entityData.set(SPAWN_TICKS, this.entityData.get(SPAWN_TICKS) + 1);
            }

            Player owner = this.getOwnerPlayer();
            // destroy(false) keeps the map entry. An invalid owner also covers the case where this
            // rifle's id is no longer in the map.
            if (lifetime > MAX_LIFETIME || !isOwnerValid(owner)) {
                this.destroy(false);
                return;
            }
            // The position is updated before shooting, so a bullet fired this tick leaves from the
            // position just computed.
            updatePosition(owner);
            // With shootSingle's delay of 5, the delays 5, 4, 3, 2 and 1 each rotate and count
            // down over five ticks, and the sixth tick fires. A mass shot fires on the first tick
            // after it is armed.
            if (this.entityData.get(SHOULD_SHOOT)) {
                int delay = this.entityData.get(SHOOT_DELAY);
                if (delay > 0) {
                    this.entityData.set(SHOOT_DELAY, delay - 1);
                    // The delay is passed before it drops, so the interpolation factor runs 0,
                    // 0.2, 0.4, 0.6 and 0.8.
                    updateRotationToTarget(delay);
                } else {
                    performShoot(owner);
                }
            }
            if (recoilTicks > 0) {
                recoilTicks--;
            }
        } else {
            spawnParticles();
        }
    }


    public boolean isSpawned() {
        return this.entityData.get(SPAWN_TICKS) >= 5;
    }


    /**
     * For example, spawnTicks 4 and partialTick 0.5 give 4.5 / 10 = 0.45. The value is capped at 1
     * once ten ticks have passed.
     */
    public float getSpawnProgress(float partialTick) {
        float currentTicks = this.spawnTicks + partialTick;
        float progress = currentTicks / MAX_SPAWN_TICKS;
        return Math.min(progress, 1.0f);
    }

    public Player getOwnerPlayer() {
        Optional<UUID> uuid = this.entityData.get(OWNER_UUID);
        if (uuid.isEmpty()) return null;
        // Null if the player is not present in this rifle's level.
        return this.level().getPlayerByUUID(uuid.get());
    }

    private boolean isOwnerValid(Player owner) {
        if (owner == null || !owner.isAlive()) return false;
        ItemStack mainHand = owner.getMainHandItem();
        if (!(mainHand.getItem() instanceof MamiRifleItem)) return false;
        MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
        // Matches this entity's id among the map values, not the index key, so a slot refilled by
        // another rifle makes this one invalid.
        return data.riflesByIndex.containsValue(this.getId());
    }

    private void updatePosition(Player owner) {
        if (owner == null) return;
        ItemStack stack = owner.getMainHandItem();
        MamiFormation formation = MamiFormation.valueOf(stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE"));
        MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
        // The slot count comes from the current map size, so formation spacing changes as rifles
        // are added or removed.
        int totalCount = data.riflesByIndex.size();
        Vec3 target = FormationStrategy.getPosition(formation, owner, getIndex(), totalCount);


        // Each tick covers a fixed fraction of the remaining gap. For example, at 0.3 a rifle 2
        // blocks away ends 1.4 blocks away, so it eases in rather than snapping.
        float lerpSpeed = this.entityData.get(SPAWN_TICKS) < 5 ? 0.15f : 0.3f;
        this.setPos(this.position().lerp(target, lerpSpeed));

        // While a shot is armed, rotation is left to updateRotationToTarget, or for mass shots it
        // is frozen.
        if (!this.entityData.get(SHOULD_SHOOT)) {
            updateRotationDefault(owner);
        }
    }

    private void updateRotationDefault(Player owner) {
        ItemStack stack = owner.getMainHandItem();
        MamiFormation formation = MamiFormation.valueOf(stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE"));


        // This formation points every rifle exactly along the owner's look vector.
        if (formation == MamiFormation.GATE_OF_BABYLON) {
            Vec3 direction = owner.getLookAngle();
            // Converts a direction to Minecraft yaw and pitch. For example, (0, 0, 1) gives
            // atan2(1, 0) = 90° minus 90 = yaw 0, and a downward y gives a positive pitch.
            float yaw = (float)Math.toDegrees(Math.atan2(direction.z, direction.x)) - 90.0f;
            float pitch = (float)Math.toDegrees(Math.asin(-direction.y));
            this.setYRot(yaw);
            this.setXRot(pitch);
            return;
        }

        Vec3 targetPos = calculateTargetPos(owner);

        MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
        int totalRifles = data.riflesByIndex.size();

        // Few rifles aim at the target point, many rifles fire parallel to the owner's view
        Vec3 direction;
        if (totalRifles < 5) {
            direction = targetPos.subtract(this.position()).normalize();
        } else if (totalRifles <= 10) {
            // Blends from aiming at the point toward aiming parallel to the view. For example, 7
            // rifles give t = 0.4, which is 60% toward the target and 40% along the look vector.
            float t = (totalRifles - 5) / 5.0f;
            Vec3 toTarget = targetPos.subtract(this.position()).normalize();
            Vec3 parallel = owner.getLookAngle();
            direction = toTarget.lerp(parallel, t);
        } else {
            direction = owner.getLookAngle();
        }


        float yaw = (float)Math.toDegrees(Math.atan2(direction.z, direction.x)) - 90.0f;
        float pitch = (float)Math.toDegrees(Math.asin(-direction.y));

        this.setYRot(yaw);
        this.setXRot(pitch);
    }

    private void updateRotationToTarget(int remainingDelay) {
        if (targetPos == null) return;
        Player owner = getOwnerPlayer();
        if (owner == null) return;

        Vec3 direction = targetPos.subtract(this.position()).normalize();
        float targetYaw = (float)Math.toDegrees(Math.atan2(direction.z, direction.x)) - 90.0f;
        float targetPitch = (float)Math.toDegrees(Math.asin(-direction.y));

        // Each call lerps from the current rotation, so the steps of 0, 0.2, ..., 0.8 bring the
        // aim closer to the target each tick. rotLerp takes the short way across the ±180° yaw
        // wrap.
        float t = 1.0f - (remainingDelay / 5.0f);
        this.setYRot(Mth.rotLerp(t, this.getYRot(), targetYaw));
        this.setXRot(Mth.lerp(t, this.getXRot(), targetPitch));
    }

    public void shootSingle() {
        Player owner = getOwnerPlayer();
        if (owner == null) return;
        // The target is fixed at the moment of the call, so the rifle keeps aiming at that point
        // while it moves.
        this.targetPos = calculateTargetPos(owner);
        this.entityData.set(SHOOT_DELAY, 5);
        this.entityData.set(SHOULD_SHOOT, true);
        this.entityData.set(IS_MASS_SHOOT, false);
    }

    public void shootMass() {
        Player owner = getOwnerPlayer();
        if (owner == null) return;
        // With no target and a delay of 0, the next tick fires along whatever rotation the rifle
        // already has.
        this.targetPos = null;
        this.entityData.set(SHOOT_DELAY, 0);
        this.entityData.set(SHOULD_SHOOT, true);
        this.entityData.set(IS_MASS_SHOOT, true);
    }

    /**
     * Casts a ray 100 blocks from the owner's eye against block collision shapes, ignoring fluids.
     * It returns the hit point, or the ray's end if nothing is hit.
     */
    private Vec3 calculateTargetPos(Player owner) {
        Vec3 start = owner.getEyePosition();
        Vec3 direction = owner.getLookAngle();
        Vec3 end = start.add(direction.scale(100.0));
        ClipContext context = new ClipContext(
                start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, owner);
        BlockHitResult result = this.level().clip(context);
        if (result.getType() != HitResult.Type.MISS) {
            return result.getLocation();
        }
        return end;
    }

    private void performShoot(Player owner) {
        if (owner == null) return;




        // Inverse of the yaw and pitch conversion used for aiming. Yaw 0 and pitch 0 give (0, 0,
        // 1).
        float yawRad = (float)Math.toRadians(this.getYRot());
        float pitchRad = (float)Math.toRadians(this.getXRot());
        Vec3 direction = new Vec3(
                -Math.sin(yawRad) * Math.cos(pitchRad),
                -Math.sin(pitchRad),
                Math.cos(yawRad) * Math.cos(pitchRad)
        ).normalize();


        ItemStack fakeRifle = new ItemStack(ModItems.RIFLE.get());


        // The bullet starts 0.5 blocks ahead of the rifle along its facing.
        Vec3 muzzlePos = this.position().add(direction.scale(0.5));


        BulletBuilder builder =
            new BulletBuilder(
                ModEntities.BULLET.get(),
                this.level(),
                owner,
                fakeRifle,
                new ArrayList<>()
            );

        builder.position(muzzlePos)
               .direction(direction)
               .speed(4.0f)
               .lifetime(100)
               .spread(0.02f, 0.02f, 0.02f)
               .damage(12);

        builder.spawn();

        this.recoilTicks = 5;
        this.entityData.set(SHOULD_SHOOT, false);

        boolean isMassShoot = this.entityData.get(IS_MASS_SHOOT);

        // Only single shots broadcast the event, within a range of twice the configured distant
        // sound range but at least 64. For example, 48 gives 96 and 20 gives 64.
        if (!isMassShoot && this.level() instanceof ServerLevel) {
            MamiRifleShootEvent event =
                new MamiRifleShootEvent(owner, this);
            MamiEventSynchronizer.syncShootEvent(event, Math.max(64, ModConfig.getDistantSoundRange() * 2));
        }
        // Saved before destroy because the scheduled respawn runs after this entity is gone.
        int savedIndex = this.getIndex();
        // Passing true removes this id from the owner's map, which frees the index for
        // respawnRifle and lowers the rifle count.
        this.destroy(true);

        if (isMassShoot) {
            MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
            if (data.limitReached) {
                if (this.level() instanceof ServerLevel server) {
                    server.getServer().tell(new RifleRespawnTask(20, () -> {
                        respawnRifle(owner, savedIndex);
                    }));
                }
            }
        }
    }

    private void respawnRifle(Player owner, int index) {
        if (owner == null || !owner.isAlive()) return;
        if (!(owner.getMainHandItem().getItem() instanceof MamiRifleItem)) return;
        MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
        // Skips the respawn if the slot was filled again in the meantime.
        if (data.riflesByIndex.containsKey(index)) return;
        // Adds one for the rifle about to be created, which is not in the map yet, so its starting
        // position uses the count after insertion.
        int totalCount = data.riflesByIndex.size() + 1;
        MamiRifleEntity newRifle = new MamiRifleEntity(owner.level(), owner, index, totalCount);
        owner.level().addFreshEntity(newRifle);
        data.riflesByIndex.put(index, newRifle.getId());
    }

    /**
     * Moves the rifle straight to its formation slot and resets the synced spawn counter, so
     * isSpawned is false again and the slower lerp speed applies for five ticks.
     */
    private void respawn(Player owner) {
        if (owner == null) return;
        ItemStack stack = owner.getMainHandItem();
        MamiFormation formation = MamiFormation.valueOf(stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE"));
        MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
        int totalCount = data.riflesByIndex.size();
        Vec3 spawnPos = FormationStrategy.getPosition(formation, owner, getIndex(), totalCount);
        this.setPos(spawnPos);
        this.entityData.set(SPAWN_TICKS, 0);
    }

    public void destroy(boolean removeFromData) {
        // Data cleanup happens only on the server. Removing through values() drops the first map
        // entry whose value equals this id.
        if (!this.level().isClientSide && removeFromData) {
            Player owner = getOwnerPlayer();
            if (owner != null) {
                MamiRifleData data = owner.getData(ModDataAttachments.MAMI_RIFLES.get());
                data.riflesByIndex.values().remove(this.getId());
            }
        }

        // Server-sent particles reach clients, while a client-side destroy only discards the
        // entity.
        if (this.level() instanceof ServerLevel server) {
            server.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(ModItems.RIFLE.get())),
                    this.getX(), this.getY(), this.getZ(),
                    10, 0.1, 0.1, 0.1, 0.05
            );
            server.sendParticles(
                    ParticleTypes.PORTAL,
                    this.getX(), this.getY(), this.getZ(),
                    15, 0.2, 0.2, 0.2, 0.3
            );
        }
        this.discard();
    }

    private void spawnParticles() {
        // On about one client tick in five, one portal particle appears within ±0.1 blocks of the
        // centre.
        if (this.random.nextFloat() < 0.2f) {
            this.level().addParticle(
                    ParticleTypes.PORTAL,
                    this.getX() + (this.random.nextDouble() - 0.5) * 0.2,
                    this.getY() + (this.random.nextDouble() - 0.5) * 0.2,
                    this.getZ() + (this.random.nextDouble() - 0.5) * 0.2,
                    0, 0.03, 0
            );
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(OWNER_UUID, Optional.empty());
        builder.define(INDEX, 0);
        builder.define(SPAWN_TICKS, 0);
        builder.define(SHOOT_DELAY, 0);
        builder.define(SHOULD_SHOOT, false);
        builder.define(IS_MASS_SHOOT, false);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Only the owner, index and synced spawn counter are restored, so after a load lifetime
        // and shooting state start from their defaults.
        if (tag.hasUUID("Owner")) {
            this.entityData.set(OWNER_UUID, Optional.of(tag.getUUID("Owner")));
        }
        this.entityData.set(INDEX, tag.getInt("Index"));
        this.entityData.set(SPAWN_TICKS, tag.getInt("SpawnTicks"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        this.entityData.get(OWNER_UUID).ifPresent(uuid -> tag.putUUID("Owner", uuid));
        tag.putInt("Index", this.entityData.get(INDEX));
        tag.putInt("SpawnTicks", this.entityData.get(SPAWN_TICKS));
    }
}
