// Stand-in of the Minecraft/NeoForge host written for this project: where the game would draw, play
// or show something, the stand-in prints one line here instead.
package standin;

import java.io.PrintStream;

/**
 * The one place the stand-in prints what the game would show (sounds, particles, packets, health,
 * draw calls). The console host points it at its output.
 */
public final class Trace {
    /** Where the lines go; the host or a test may point it elsewhere. */
    public static PrintStream out = System.out;

    private Trace() {
    }

    /** Prints one line as "[category] message". */
    public static void log(String category, String message) {
        out.println("[" + category + "] " + message);
    }
}
