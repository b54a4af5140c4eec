// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.ai.goal;

/** One thing a mob may decide to do. */
public abstract class Goal {
    /** True when the goal wants to start now. */
    public abstract boolean canUse();

    /** True while the goal wants to go on (by default while it could start). */
    public boolean canContinueToUse() {
        return canUse();
    }

    /** Called when it starts. */
    public void start() {
    }

    /** Called when it stops. */
    public void stop() {
    }

    /** Called each tick while running. */
    public void tick() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
