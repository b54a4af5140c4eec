// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of the level; its particles go to the particle engine and its sounds to the sound manager. */
public class ClientLevel extends Level {
    /** An empty client level (the host fills it by mirroring the server). */
    public ClientLevel() {
        super(true);
    }

    /** Spawns a particle through the particle engine. */
    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed,
                            double zSpeed) {
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** Plays a sound at a point through the sound manager. */
    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
                               float pitch, boolean distanceDelay) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound.getLocation(), source, volume,
                pitch, SoundInstance.Attenuation.LINEAR, false, x, y, z));
    }

    /** The entities drawn in a frame. */
    public Iterable<Entity> entitiesForRendering() {
        return new ArrayList<>(getAllEntities());
    }
}
