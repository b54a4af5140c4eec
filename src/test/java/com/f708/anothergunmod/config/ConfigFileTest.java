/*
 * Writes a config file before the game starts that changes the revolver and gives the flamethrower
 * only two fields. It then checks that the new damage reaches the tooltip and a real shot, and
 * that saving the config screen keeps the flamethrower values from the file.
 */
package com.f708.anothergunmod.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The config file job: a file edited before the start sets the revolver's damage and keeps its flamethrower stats. */
class ConfigFileTest {
    @BeforeAll
    static void editTheFile() throws IOException {
        Path dir = Files.createTempDirectory("agm-config");
        Files.createDirectories(dir.resolve("config"));
        // The flamethrower block lists only damage and reloadTime.
        Files.writeString(dir.resolve("config/anothergunmod.json"), "{\"revolver\": {\"damage\": 9, \"reloadTime\": 15, \"recoil\": 15, \"fireRate\": 15}, "
                + "\"flamethrower\": {\"damage\": 3, \"reloadTime\": 20}}");
        System.setProperty("standin.gameDir", dir.toString());
    }

    @Test
    void editedRevolverDamageShowsInTheTooltipAndTheShot() {
        // Loads six bullets, reloads, fires at the zombie 5 blocks ahead, and waits for the hit
        // before reading the tooltip.
        String out = Host.run("hold anothergunmod:revolver", "give anothergunmod:small_bullet 6",
                "spawn minecraft:zombie 0 64 5", "key reload", "tick 40", "use", "tick 10", "tooltip");
        // The zombie goes from 20 to 11 health, which is 20 - 9.
        assertTrue(out.contains("20 -> 11 (anothergunmod.bullet, 9)"), out);
        assertTrue(out.contains("Damage 9.0"), out);
    }

    @Test
    void savingTheScreenKeepsTheFlamethrowerStatsOfTheFile() throws IOException {
        // Saving without typing anything must not replace the file's flamethrower damage of 3.
        Host.run("op on", "screen config", "click Save", "tick");
        String json = Files.readString(Path.of(System.getProperty("standin.gameDir"), "config/anothergunmod.json"));
        // Whitespace is stripped, so the check does not depend on how the file is formatted.
        assertTrue(json.replaceAll("\\s", "").contains("\"flamethrower\":{\"damage\":3,"), json);
    }
}
