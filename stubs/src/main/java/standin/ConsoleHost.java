// Stand-in of the Minecraft/NeoForge host written for this project: the game client's console.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in of the game client with its integrated server: loads the mods, opens a flat world
 * with one player, then runs one command a line from standard input or a file and prints what the
 * game would show. Started by the launcher, inside its class loader.
 */
public final class ConsoleHost {
    /** True once the mods and the world are loaded. */
    private static boolean started;

    private ConsoleHost() {
    }

    /** Mod ids named with --mod=<id>: counted as loaded, with no code of their own. */
    private static final List<String> OTHER_MODS = new ArrayList<>();

    /** Arguments: [--parcool] [--mod=<id>]... [command file]. */
    public static void main(String[] args) throws IOException {
        boolean parcool = false;
        String file = null;
        for (String arg : args) {
            if (arg.equals("--parcool")) {
                parcool = true;
            } else if (arg.startsWith("--mod=")) {
                OTHER_MODS.add(arg.substring("--mod=".length()));
            } else {
                file = arg;
            }
        }
        if (file != null && !Files.isRegularFile(Path.of(file))) {
            System.err.println("No such command file: " + file);
            System.exit(2);
        }
        start(parcool);
        BufferedReader in = file == null
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8);
        run(in, file != null || System.console() == null);
    }

    /** Loads the mods and opens the world once per JVM; the loading itself prints nothing. */
    public static synchronized void start(boolean parcool) {
        if (started) {
            return;
        }
        started = true;
        PrintStream was = Trace.out;
        Trace.out = warningsOnly(was);
        try {
            List<String> others = new ArrayList<>(OTHER_MODS);
            if (parcool) {
                others.add("parcool");
            }
            ModLoader.load(others);
            Game.start();
        } finally {
            Trace.out.flush();
            Trace.out = was;
        }
        Commands.out().println("Loaded " + String.join(", ", ModLoader.MODS.keySet())
                + (parcool ? " (with ParCool)" : "") + "; player Dev at 0 64 0 on stone. Type help for the commands.");
    }

    /** A stream that passes on only the lines that warn (missing files, errors), as the game's log would. */
    static PrintStream warningsOnly(PrintStream to) {
        return new PrintStream(new java.io.OutputStream() {
            private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

            @Override
            public void write(int b) {
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                String text = line.toString(StandardCharsets.UTF_8);
                line.reset();
                String low = text.toLowerCase(java.util.Locale.ROOT);
                if (low.contains("missing") || low.startsWith("[error]") || low.contains("no provider")) {
                    to.println("WARN " + text);
                }
            }
        }, true, StandardCharsets.UTF_8);
    }

    /** Runs every line as a command; echoes each when the input is not typed by a person. */
    public static void run(BufferedReader in, boolean echo) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            String cmd = line.strip();
            if (cmd.isEmpty() || cmd.startsWith("#")) {
                continue;
            }
            if (echo) {
                Commands.out().println("> " + cmd);
            }
            if (cmd.equals("quit") || cmd.equals("exit")) {
                break;
            }
            Commands.run(cmd);
        }
    }

    /** Runs the given lines as commands (for tests). */
    public static void runLines(String... lines) {
        try {
            run(new BufferedReader(new java.io.StringReader(String.join("\n", lines))), true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
