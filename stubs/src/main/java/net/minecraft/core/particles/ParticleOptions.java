// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.particles;

/** What to spawn: a particle type plus any parameters it takes. */
public interface ParticleOptions {
    /** The particle type. */
    ParticleType<?> getType();
}
