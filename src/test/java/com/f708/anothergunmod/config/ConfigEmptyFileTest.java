/*
 * Starts the game on an empty config file and checks both that the defaults are used and that they
 * are written back into that file.
 */
package com.f708.anothergunmod.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An empty config file is rewritten with the defaults at the start. */
class ConfigEmptyFileTest {
    private static Path file;

    @BeforeAll
    static void emptyTheFile() throws IOException {
        Path dir = Files.createTempDirectory("agm-config");
        file = Files.createDirectories(dir.resolve("config")).resolve("anothergunmod.json");
        // Zero bytes, which is not a missing file.
        Files.writeString(file, "");
        System.setProperty("standin.gameDir", dir.toString());
    }

    @Test
    void emptyFileIsRewrittenWithTheDefaults() throws IOException {
        String out = Host.run("hold anothergunmod:revolver", "tooltip");
        assertTrue(out.contains("Damage 6.0"), out);
        String json = Files.readString(file);
        // The rewritten file must hold the revolver's default damage and the default distant sound
        // range.
        assertTrue(json.contains("\"damage\": 6,") && json.contains("\"distantSoundRange\": 64"), json);
    }
}
