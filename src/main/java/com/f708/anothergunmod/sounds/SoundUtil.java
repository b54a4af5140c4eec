package com.f708.anothergunmod.sounds;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side sound helpers for the gun sounds.
 */
public class SoundUtil {
    private static final Random RANDOM = new Random();

    /**
     * Plays to the local player only, not placed in the world, so it sounds the same wherever the
     * player stands.
     */
    public static void playFirstPerson(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }

    /**
     * Plays at the given player's position in the client world, heard by the local player from its
     * direction but with no fall-off by distance: callers fade the volume themselves. Nothing plays
     * when no world is loaded.
     */
    public static void playAtPlayer3D(Minecraft mc, Player player, SoundEvent sound, float volume, float pitch) {
        if (mc.level == null || player == null) return;
        mc.getSoundManager().play(new SimpleSoundInstance(sound.getLocation(), SoundSource.PLAYERS, volume, pitch,
                mc.level.random, false, 0, SoundInstance.Attenuation.NONE, player.getX(), player.getY(), player.getZ(),
                false));
    }

    /**
     * A random pitch between min and max.
     */
    public static float randPitch(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /**
     * Volume factor for a squared distance: 1 up to the start distance, then falling linearly with
     * the distance to 0 at the end distance, and 0 beyond. Example: start 0, end 64 blocks, at 16
     * blocks gives 0.75.
     */
    public static float fadeByDistanceSqr(double distSq, double startSq, double endSq) {
        if (distSq <= startSq) return 1f;
        if (distSq >= endSq) return 0f;
        double dist = Math.sqrt(distSq);
        double start = Math.sqrt(startSq);
        double end = Math.sqrt(endSq);
        return (float) (1.0 - (dist - start) / (end - start));
    }
}
