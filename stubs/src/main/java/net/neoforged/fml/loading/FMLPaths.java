// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Well-known folders of the game; the game dir is the system property standin.gameDir (default "run"). */
public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The folder, made if missing. */
    public Path get() {
        Path dir = Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath().normalize().resolve(relative);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
