// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A kind of particle, registered in BuiltInRegistries.PARTICLE_TYPE. */
public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    /** A type; overrideLimiter true lets it spawn past the client's particle limit. */
    public ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    /** The registered id, or null before registration. */
    public ResourceLocation getId() {
        return BuiltInRegistries.PARTICLE_TYPE.getKey(this);
    }

    /** The registered id, or "unregistered particle type". */
    @Override
    public String toString() {
        ResourceLocation id = getId();
        return id != null ? id.toString() : "unregistered particle type";
    }
}
