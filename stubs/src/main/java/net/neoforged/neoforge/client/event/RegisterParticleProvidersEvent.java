// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;

/** Mod-bus event: register the particle provider of each mod particle type. */
public class RegisterParticleProvidersEvent extends Event {
    private final ParticleEngine particleEngine;

    /** The event over the client's particle engine. */
    public RegisterParticleProvidersEvent() {
        this.particleEngine = Minecraft.getInstance().particleEngine;
    }

    /** Registers a provider made from the type's sprite set (particles/&lt;id&gt;.json). */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
                                                              ParticleEngine.SpriteParticleRegistration<T> registration) {
        particleEngine.register(type, registration);
    }

}
