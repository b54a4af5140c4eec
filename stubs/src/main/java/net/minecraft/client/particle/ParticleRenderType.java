// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.particle;

/** The sheet (layer) a particle is drawn on. */
public final class ParticleRenderType {
    /** Opaque sprite particles. */
    public static final ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType("PARTICLE_SHEET_OPAQUE");
    /** Translucent sprite particles. */
    public static final ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");

    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    /** The sheet name. */
    @Override
    public String toString() {
        return name;
    }
}
