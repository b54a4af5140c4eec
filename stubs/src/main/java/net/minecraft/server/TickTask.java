// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server;

/** A task for the server thread, stamped with the tick it was made for. */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    /** A task stamped with tick. */
    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    /** Runs the task. */
    @Override
    public void run() {
        runnable.run();
    }
}
