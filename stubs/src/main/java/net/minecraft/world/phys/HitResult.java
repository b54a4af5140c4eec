// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.phys;

/** What a ray or a projectile hit: nothing, a block or an entity, and where. */
public abstract class HitResult {
    /** The point hit. */
    protected final Vec3 location;

    /** A result at location. */
    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** The point hit. */
    public Vec3 getLocation() {
        return location;
    }

    /** MISS, BLOCK or ENTITY. */
    public abstract Type getType();

    /** Kinds of result. */
    public enum Type {
        /** Nothing hit. */
        MISS,
        /** A block hit. */
        BLOCK,
        /** An entity hit. */
        ENTITY
    }
}
