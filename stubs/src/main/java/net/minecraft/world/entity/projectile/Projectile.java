// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Something shot: it remembers its owner and turns hits into onHitEntity/onHitBlock calls. */
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    /** A projectile of the type in the level. */
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Sets who shot it (null for nobody). */
    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    /** Who shot it: the remembered entity, else found by UUID among the level's players and entities. */
    @Nullable
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) {
            return cachedOwner;
        }
        if (ownerUUID != null) {
            for (Entity e : level().getAllEntities()) {
                if (ownerUUID.equals(e.getUUID())) {
                    cachedOwner = e;
                    return e;
                }
            }
        }
        return null;
    }

    /** Sets the motion along (x, y, z) at velocity, scattered by inaccuracy, and turns to face it (as getLookAngle reads). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        double horizontal = dir.horizontalDistance();
        setYRot((float) Math.toDegrees(Math.atan2(-dir.x, dir.z)));
        setXRot((float) Math.toDegrees(Math.atan2(-dir.y, horizontal)));
        setOldPosAndRot();
    }

    /** Hit an entity. */
    protected void onHitEntity(EntityHitResult result) {
    }

    /** Hit a block. */
    protected void onHitBlock(BlockHitResult result) {
    }

}
