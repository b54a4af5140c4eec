// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/** A mob that turns hostile only when angered. */
public interface NeutralMob {
    /** Ticks of anger left. */
    int getRemainingPersistentAngerTime();

    /** Sets the ticks of anger left. */
    void setRemainingPersistentAngerTime(int ticks);

    /** Whom it is angry at, or null. */
    @Nullable
    UUID getPersistentAngerTarget();

    /** Sets whom it is angry at. */
    void setPersistentAngerTarget(@Nullable UUID target);

    /** Gets angry for a while. */
    void startPersistentAngerTimer();

}
