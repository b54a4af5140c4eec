/*
 * Tests the config screen in a game dir of its own, which starts without a config file. Only the
 * first test has an order, so it runs before the rest, and its start writes the file that the
 * other tests read. revolverDamage parses that file for each check.
 */
package com.f708.anothergunmod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The config screen job, in a game dir of its own that starts without a config file. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigScreenTest {
    private static Path file;

    @BeforeAll
    static void ownGameDir() throws IOException {
        Path dir = Files.createTempDirectory("agm-screen");
        // Nothing has been written at this path yet.
        file = dir.resolve("config/anothergunmod.json");
        System.setProperty("standin.gameDir", dir.toString());
    }

    private static int revolverDamage() throws IOException {
        // Throws if the file or its revolver object is missing.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                .getAsJsonObject("revolver").get("damage").getAsInt();
    }

    @Test
    @Order(1)
    void firstStartWritesTheDefaults() throws IOException {
        // Any command starts the game, which writes the defaults.
        Host.run("status");
        assertEquals(6, revolverDamage());
        assertTrue(Files.readString(file).contains("\"distantSoundRange\": 64"));
    }

    @Test
    void saveWritesTheClampedValuesAndSendsThemToTheServer() throws IOException {
        // Types 2000 into box 0, draws two frames and saves.
        String out = Host.run("op on", "screen config", "type 0 2000", "frame", "frame", "click Save", "tick");
        // The other boxes show their values at this point.
        assertTrue(out.contains("box 12 \"4\", box 13 \"16\", box 14 \"20\", box 15 \"20\", box 16 \"5\", box 17"), out);
        assertTrue(out.contains("box 26 \"64\", [ON], [Save], [Cancel], [Reset]"), out);
        // While unsaved, the typed value shows as 2000 in a highlight colour.
        assertTrue(out.contains("[DMG] \"2000\" at 104,80 color #FFFF00"), out);
        assertTrue(out.contains("[RLD] \"15\" at 154,80 color #FFFFFF"), out);
        assertTrue(out.contains("[packet] to_server anothergunmod:config_sync"), out);
        // The saved value is clamped to 1000.
        assertEquals(1000, revolverDamage());
    }

    @Test
    void withoutOperatorRightsTheScreenRefuses() {
        String out = Host.run("op off", "screen config");
        // Without operator rights, the player gets a chat refusal and the screen closes.
        assertTrue(out.contains("[chat] client Dev: You don't have permission"), out);
        assertTrue(out.contains("[screen] closed ConfigScreen"), out);
    }

    @Test
    void resetFillsInTheDefaultsThatOnlySaveWrites() throws IOException {
        // Reset followed by Cancel must leave the saved 7 in place.
        Host.run("op on", "screen config", "type 0 7", "click Save", "screen config", "click Reset", "click Cancel");
        assertEquals(7, revolverDamage());
        // Reset followed by Save writes the default 6.
        Host.run("op on", "screen config", "click Reset", "click Save");
        assertEquals(6, revolverDamage());
    }

    @Test
    void cancelLeavesTheFile() throws IOException {
        String before = Files.readString(file);
        // Typed 77 and then cancelled, so the file must be identical byte for byte.
        Host.run("op on", "screen config", "type 0 77", "click Cancel");
        assertEquals(before, Files.readString(file));
    }

    @Test
    void textThatIsNoNumberDoesNotGetIntoAField() {
        String out = Host.run("op on", "screen config", "type 0 12", "type 0 1x");
        // Only the output after the last type command counts, and box 0 must still hold 12.
        assertTrue(out.substring(out.lastIndexOf("> type 0 1x")).contains("box 0 \"12\""), out);
    }
}
