// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

/** An entity type's box size and eye height. */
public record EntityDimensions(float width, float height, float eyeHeight) {
    /** A size with the eye at 85% of the height. */
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85f);
    }

    /** The same size with another eye height. */
    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(width, height, eyeHeight);
    }
}
