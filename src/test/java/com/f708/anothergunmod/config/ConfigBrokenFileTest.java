/*
 * Writes a config file that is not valid JSON into a fresh game dir before the game starts, then
 * checks that the revolver tooltip shows the default damage.
 */
package com.f708.anothergunmod.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A config file that is no valid JSON starts the game with the defaults. */
class ConfigBrokenFileTest {
    @BeforeAll
    static void breakTheFile() throws IOException {
        Path dir = Files.createTempDirectory("agm-config");
        // The JSON stops after a field, so it cannot be parsed.
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("anothergunmod.json"),
                "{\"revolver\": {\"damage\": 9,");
        // The game run reads its directory from this property, as ConfigFileTest does when it
        // reads the file back.
        System.setProperty("standin.gameDir", dir.toString());
    }

    @Test
    void brokenFileGivesTheDefaults() {
        String out = Host.run("hold anothergunmod:revolver", "tooltip");
        // The default 6, not the 9 from the broken file.
        assertTrue(out.contains("Damage 6.0"), out);
    }
}
