// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Where providers write their files. */
public interface CachedOutput {
    /** Writes the bytes to the path unless the file already holds exactly them. */
    void writeIfNeeded(Path path, byte[] data) throws IOException;

    /** Writes straight to disk, making folders as needed. */
    CachedOutput NO_CACHE = (path, data) -> {
        if (Files.exists(path) && Arrays.equals(Files.readAllBytes(path), data)) {
            return;
        }
        Files.createDirectories(path.toAbsolutePath().getParent());
        Files.write(path, data);
    };
}
