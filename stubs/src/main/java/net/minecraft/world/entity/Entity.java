// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

/**
 * Anything that exists in a level and moves: position, motion, rotation, box, synched data,
 * fire, data attachments. Ids come from one counter for the whole process.
 */
public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private AABB bb;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean swimming;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    /** The synched values (defined by defineSynchedData). */
    protected final SynchedEntityData entityData;
    /** This entity's random numbers. */
    protected final RandomSource random = RandomSource.create();
    /** Ticks lived; counted up by the level before each tick. */
    public int tickCount;
    /** Position before this tick. */
    public double xo;
    /** Position before this tick. */
    public double yo;
    /** Position before this tick. */
    public double zo;
    /** Pitch before this tick. */
    public float xRotO;
    /** Yaw before this tick. */
    public float yRotO;
    /** True to move through blocks. */
    public boolean noPhysics;
    /** True when the last move was stopped sideways by a block. */
    public boolean horizontalCollision;
    /** True when the last move was stopped up or down by a block. */
    public boolean verticalCollision;
    /** Ticks during which further damage is reduced (see LivingEntity.hurt). */
    public int invulnerableTime;

    /** An entity of the type in the level, at the origin; its synched data is defined here. */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    /** Defines this class's synched values with their starting values. */
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    /** Reads the entity's own saved fields. */
    protected abstract void readAdditionalSaveData(CompoundTag tag);

    /** Writes the entity's own saved fields. */
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    /** Called after a synched value changed. */
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    // ---- identity ----

    /** The entity's number, unique in the process. */
    public int getId() {
        return id;
    }

    /** Sets the number (the host mirrors server entities under the same id). */
    public void setId(int id) {
        this.id = id;
    }

    /** The entity's UUID. */
    public UUID getUUID() {
        return uuid;
    }

    /** Sets the UUID. */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** This entity's random numbers. */
    public RandomSource getRandom() {
        return random;
    }

    /** The entity type. */
    public EntityType<?> getType() {
        return type;
    }

    /** The entity's name (the type's translated name). */
    public Component getName() {
        return Component.translatable(type.getDescriptionId());
    }

    /** The level it is in. */
    public Level level() {
        return level;
    }

    /** Moves the entity to another level object (the host uses this when placing entities). */
    public void setLevel(Level level) {
        this.level = level;
    }

    // ---- position and rotation ----

    /** The position (feet). */
    public Vec3 position() {
        return position;
    }

    /** X of the position. */
    public double getX() {
        return position.x;
    }

    /** Y of the position. */
    public double getY() {
        return position.y;
    }

    /** Z of the position. */
    public double getZ() {
        return position.z;
    }

    /** The block the feet are in. */
    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    /** Block X of the position. */
    public int getBlockX() {
        return Mth.floor(position.x);
    }

    /** Block Y of the position. */
    public int getBlockY() {
        return Mth.floor(position.y);
    }

    /** Block Z of the position. */
    public int getBlockZ() {
        return Mth.floor(position.z);
    }

    /** Moves the entity there and rebuilds its box. */
    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = makeBoundingBox();
    }

    /** Moves the entity there and rebuilds its box. */
    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    /** Moves and turns the entity, and forgets where it was (no motion between). */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    /** Remembers the current position and rotation as this tick's start. */
    public void setOldPosAndRot() {
        this.xo = position.x;
        this.yo = position.y;
        this.zo = position.z;
        this.xRotO = xRot;
        this.yRotO = yRot;
    }

    /** Pitch in degrees (positive looks down). */
    public float getXRot() {
        return xRot;
    }

    /** Sets the pitch. */
    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** Yaw in degrees (0 looks along +z). */
    public float getYRot() {
        return yRot;
    }

    /** Sets the yaw. */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** Head yaw (the body yaw for plain entities). */
    public float getYHeadRot() {
        return yRot;
    }

    /** Sets the head yaw (no head here). */
    public void setYHeadRot(float yHeadRot) {
    }

    /** The unit vector the entity looks along. */
    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    /** The look vector, between last and this tick's rotation. */
    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    /** Pitch between last and this tick. */
    public float getViewXRot(float partialTick) {
        return partialTick == 1.0f ? xRot : Mth.lerp(partialTick, xRotO, xRot);
    }

    /** Yaw between last and this tick. */
    public float getViewYRot(float partialTick) {
        return partialTick == 1.0f ? yRot : Mth.lerp(partialTick, yRotO, yRot);
    }

    /** The unit vector for a pitch and yaw in degrees. */
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    /** Eye height above the feet. */
    public float getEyeHeight() {
        return type.getDimensions().eyeHeight();
    }

    /** The eye position. */
    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + getEyeHeight(), position.z);
    }

    /** The eye position between last and this tick. */
    public Vec3 getEyePosition(float partialTick) {
        double x = Mth.lerp(partialTick, xo, position.x);
        double y = Mth.lerp(partialTick, yo, position.y) + getEyeHeight();
        double z = Mth.lerp(partialTick, zo, position.z);
        return new Vec3(x, y, z);
    }

    /** Y of the eyes. */
    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    /** Squared distance to another entity. */
    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    /** Squared distance to a point. */
    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    /** Squared distance to a point. */
    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    /** Distance to another entity. */
    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // ---- box ----

    /** The box for the current position and the type's size. */
    protected AABB makeBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + type.getHeight(), position.z + w);
    }

    /** The box. */
    public AABB getBoundingBox() {
        return bb;
    }

    /** Replaces the box (until the next setPos). */
    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    /** Box height. */
    public float getBbHeight() {
        return type.getHeight();
    }

    // ---- motion ----

    /** The motion per tick. */
    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    /** Sets the motion per tick. */
    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** Sets the motion per tick. */
    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    /** True when standing on a block. */
    public boolean onGround() {
        return onGround;
    }

    /** Sets the standing flag. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** True when gravity does not pull it. */
    public boolean isNoGravity() {
        return noGravity;
    }

    /** Turns gravity off or on. */
    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * Moves by delta. Unless noPhysics, the box is stopped by solid blocks axis by axis (Y, X,
     * then Z); the collision flags, onGround and the stopped parts of the motion are updated.
     */
    public void move(MoverType moverType, Vec3 delta) {
        if (noPhysics) {
            setPos(position.add(delta));
            horizontalCollision = false;
            verticalCollision = false;
            return;
        }
        List<AABB> solids = solidBoxesAround(bb.expandTowards(delta).inflate(1.0e-7));
        AABB box = bb;
        double dy = delta.y;
        for (AABB s : solids) {
            dy = clipAxis(s, box, dy, 1);
        }
        box = box.move(0, dy, 0);
        double dx = delta.x;
        for (AABB s : solids) {
            dx = clipAxis(s, box, dx, 0);
        }
        box = box.move(dx, 0, 0);
        double dz = delta.z;
        for (AABB s : solids) {
            dz = clipAxis(s, box, dz, 2);
        }
        boolean hitX = dx != delta.x;
        boolean hitZ = dz != delta.z;
        horizontalCollision = hitX || hitZ;
        verticalCollision = dy != delta.y;
        onGround = verticalCollision && delta.y < 0;
        Vec3 start = position;
        setPos(start.x + dx, start.y + dy, start.z + dz);
        Vec3 m = deltaMovement;
        setDeltaMovement(hitX ? 0 : m.x, verticalCollision ? 0 : m.y, hitZ ? 0 : m.z);
    }

    private List<AABB> solidBoxesAround(AABB area) {
        List<AABB> out = new ArrayList<>();
        for (BlockPos pos : blocksIn(area)) {
            if (level.getBlockState(pos).blocksMotion()) {
                out.add(new AABB(pos));
            }
        }
        return out;
    }

    /** Every block position the area touches. */
    private static List<BlockPos> blocksIn(AABB area) {
        List<BlockPos> out = new ArrayList<>();
        for (int x = Mth.floor(area.minX); x <= Mth.floor(area.maxX); x++) {
            for (int y = Mth.floor(area.minY); y <= Mth.floor(area.maxY); y++) {
                for (int z = Mth.floor(area.minZ); z <= Mth.floor(area.maxZ); z++) {
                    out.add(new BlockPos(x, y, z));
                }
            }
        }
        return out;
    }

    /** How far box may move along axis (0 x, 1 y, 2 z) before touching solid, at most d. */
    private static double clipAxis(AABB solid, AABB box, double d, int axis) {
        double[] sMin = {solid.minX, solid.minY, solid.minZ};
        double[] sMax = {solid.maxX, solid.maxY, solid.maxZ};
        double[] bMin = {box.minX, box.minY, box.minZ};
        double[] bMax = {box.maxX, box.maxY, box.maxZ};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (bMax[other] <= sMin[other] + 1.0e-7 || bMin[other] >= sMax[other] - 1.0e-7)) {
                return d;
            }
        }
        if (d > 0 && bMax[axis] <= sMin[axis] + 1.0e-7) {
            return Math.min(d, sMin[axis] - bMax[axis]);
        }
        if (d < 0 && bMin[axis] >= sMax[axis] - 1.0e-7) {
            return Math.max(d, sMax[axis] - bMin[axis]);
        }
        return d;
    }

    // ---- blocks and fluids around ----

    /** The block just under the feet (1.0E-5 below them). */
    public BlockPos getOnPos() {
        return BlockPos.containing(position.x, position.y - 1.0E-5, position.z);
    }

    /** The state of the block just under the feet. */
    public BlockState getBlockStateOn() {
        return level.getBlockState(getOnPos());
    }

    /** True when water touches the box. */
    public boolean isInWater() {
        return fluidTouches(Fluids.WATER.getFluidType());
    }

    /** True when in water (no bubble columns here). */
    public boolean isInWaterOrBubble() {
        return isInWater();
    }

    /** True when the eyes are in water. */
    public boolean isUnderWater() {
        return isEyeInFluidType(Fluids.WATER.getFluidType());
    }

    /** True when the eyes are in a fluid of that type. */
    public boolean isEyeInFluidType(FluidType fluidType) {
        FluidState fluid = level.getFluidState(BlockPos.containing(position.x, getEyeY(), position.z));
        return !fluid.isEmpty() && fluid.getFluidType() == fluidType;
    }

    private boolean fluidTouches(FluidType fluidType) {
        for (BlockPos pos : blocksIn(bb.deflate(0.001))) {
            FluidState f = level.getFluidState(pos);
            if (!f.isEmpty() && f.getFluidType() == fluidType) {
                return true;
            }
        }
        return false;
    }

    // ---- flags ----

    /** True when sneaking. */
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    /** Sets sneaking. */
    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** True when crouching (sneaking and not swimming). */
    public boolean isCrouching() {
        return shiftKeyDown && !swimming;
    }

    /** True when sprinting. */
    public boolean isSprinting() {
        return sprinting;
    }

    /** Sets sprinting. */
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** True when swimming. */
    public boolean isSwimming() {
        return swimming;
    }

    /** Sets swimming. */
    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    /** Makes it invisible (nothing here reads it, so it is not kept). */
    public void setInvisible(boolean invisible) {
    }

    /** True when rays and the crosshair can pick it. */
    public boolean isPickable() {
        return false;
    }

    // ---- fire ----

    /** Ticks left burning. */
    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    /** Sets the ticks left burning. */
    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** True when burning. */
    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /** True when the burning look is drawn. */
    public boolean displayFireAnimation() {
        return isOnFire();
    }

    // ---- life ----

    /** One tick of the entity's own behaviour; the base runs fire and water. */
    public void tick() {
        baseTick();
    }

    /** Fire burns down (and hurts once a second); water puts it out. */
    public void baseTick() {
        if (remainingFireTicks > 0) {
            if (isInWaterOrBubble()) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0 && !level.isClientSide) {
                    hurt(level.damageSources().onFire(), 1.0f);
                }
                remainingFireTicks--;
            }
        }
    }

    /** Hurts the entity; plain entities take no damage and return false. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** The weapon this entity used, or null (a projectile reports the stack it was shot from). */
    @Nullable
    public ItemStack getWeaponItem() {
        return null;
    }

    /** Plays a sound at the entity for everyone around. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    /** The sound category of the entity's sounds. */
    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /** True until removed. */
    public boolean isAlive() {
        return !isRemoved();
    }

    /** True once removed from its level. */
    public boolean isRemoved() {
        return removalReason != null;
    }

    /** Removes it (the level drops it at the end of the tick). */
    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    /** Removes it without a death. */
    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    // ---- data attachments ----

    /** The attachment of that type, made from the type's default on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault(this));
    }

    /** Replaces the attachment of that type and returns the old one (or null). */
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, value);
    }

    /** The synched values. */
    public SynchedEntityData getEntityData() {
        return entityData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + String.format("[%.2f, %.2f, %.2f]", getX(), getY(), getZ());
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
