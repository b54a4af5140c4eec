// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.effect;

/** A kind of status effect (slow falling, speed...). */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    /** An effect of the given category and particle colour. */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** The effect's category. */
    public MobEffectCategory getCategory() {
        return category;
    }

    /** The particle colour. */
    public int getColor() {
        return color;
    }
}
