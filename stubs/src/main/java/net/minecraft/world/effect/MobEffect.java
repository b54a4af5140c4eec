// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.effect;

/** A kind of status effect (slow falling, speed...); MobEffects names them. */
public class MobEffect {
    /** An effect kind. */
    protected MobEffect() {
    }
}
