// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** An entity hit. */
public class EntityHitResult extends HitResult {
    private final Entity entity;

    /** A hit on entity at its position. */
    public EntityHitResult(Entity entity) {
        super(entity.position());
        this.entity = entity;
    }

    /** The entity hit. */
    public Entity getEntity() {
        return entity;
    }

    /** Always ENTITY. */
    @Override
    public Type getType() {
        return Type.ENTITY;
    }
}
