// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server;

/** A task for the server thread; it runs on the server tick after it is handed over. */
public class TickTask implements Runnable {
    private final Runnable runnable;

    /** A task made for tick (the server runs every task on its next tick, whatever the stamp). */
    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    /** Runs the task. */
    @Override
    public void run() {
        runnable.run();
    }
}
