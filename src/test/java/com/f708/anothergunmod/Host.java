package com.f708.anothergunmod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import standin.Launcher;
import standin.Trace;

/**
 * Runs console host commands for a test: the launcher applies the mixins and the host loads the
 * mod once per JVM, then every call opens a fresh world and returns what the game showed.
 */
public final class Host {
    private Host() {
    }

    /** Opens a fresh world, runs the commands and returns the printed lines. */
    public static String run(String... commands) {
        return runWith(false, commands);
    }

    /** The same, with the ParCool stand-in loaded when parcool is true. */
    public static String runWith(boolean parcool, String... commands) {
        return inFreshWorld(parcool, "standin.ConsoleHost", "runLines", commands);
    }

    /**
     * Opens a fresh world and hands the lines to runner's public static run(String[]), loaded again
     * inside the game's class loader, for tests that act in the game beside the host commands.
     */
    public static String runInGame(Class<?> runner, String... lines) {
        return inFreshWorld(false, runner.getName(), "run", lines);
    }

    /** What the nth (from 0) run of the command printed; fails when the command did not run that often. */
    public static String answer(String out, String command, int nth) {
        return Stream.of(out.split("(?m)^> ")).filter(a -> a.startsWith(command + "\n")).skip(nth).findFirst()
                .orElseThrow().substring(command.length() + 1);
    }

    private static String inFreshWorld(boolean parcool, String className, String method, String[] lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream was = Trace.out;
        Trace.out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        try {
            ClassLoader loader = Launcher.boot();
            loader.loadClass("standin.ConsoleHost").getMethod("start", boolean.class).invoke(null, parcool);
            loader.loadClass("standin.Game").getMethod("start").invoke(null);
            loader.loadClass(className).getMethod(method, String[].class).invoke(null, (Object) lines);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            Trace.out.flush();
            Trace.out = was;
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
