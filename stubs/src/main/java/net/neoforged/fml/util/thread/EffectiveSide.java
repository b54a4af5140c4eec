// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.fml.util.thread;

import net.neoforged.fml.LogicalSide;

/**
 * The side of the code running now. The game answers by thread; here both sides share one
 * thread, so the host marks the server's work (its tick, its queued payload work and the server
 * half of a command) with {@link #onServer}.
 */
public final class EffectiveSide {
    /** How deep the server work in progress is nested; 0 outside it. */
    private static int serverDepth;

    private EffectiveSide() {
    }

    /** SERVER while the host runs server work, else CLIENT. */
    public static LogicalSide get() {
        return serverDepth > 0 ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }

    /** Host hook: runs the work as the server's. */
    public static void onServer(Runnable work) {
        serverDepth++;
        try {
            work.run();
        } finally {
            serverDepth--;
        }
    }
}
