// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

/** Something shot: it remembers its owner. */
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

    /** Hit an entity (the mod's projectiles override it; they find their hits themselves). */
    protected void onHitEntity(EntityHitResult result) {
    }
}
