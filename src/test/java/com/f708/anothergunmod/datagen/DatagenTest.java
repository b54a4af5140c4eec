/*
 * Runs the data generators into a temporary folder through a console host command. It counts the
 * recipe and advancement files produced and compares every produced file, by path and text, with
 * the committed src/generated/resources folder.
 */
package com.f708.anothergunmod.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.Host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data generators job: a data run writes what is committed under src/generated/resources. */
class DatagenTest {
    /** Every file under the folder, by its relative path, with its text. */
    private static Map<String, String> files(Path root) throws IOException {
        // A sorted map makes the failure message list paths in order. Map equality does not depend
        // on the map type.
        Map<String, String> map = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(root)) {
            // The cast lets for-each run over the stream. The try block closes the walk.
            for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                // Keys are relative, so the two different roots compare equal.
                map.put(root.relativize(p).toString(), Files.readString(p));
            }
        }
        return map;
    }

    @Test
    void dataRunWritesTheCommittedRecipesAndAdvancements(@TempDir Path dir) throws IOException {
        String out = Host.run("datagen " + dir);
        // The run must report its two providers.
        assertTrue(out.contains(": 2 providers"), out);
        Map<String, String> made = files(dir);
        // 15 recipes.
        assertEquals(15, made.keySet().stream().filter(k -> k.contains("/recipe/")).count(), made.keySet().toString());
        // 15 advancements plus 11 more, 26 in all.
        assertEquals(15 + 11, made.keySet().stream().filter(k -> k.contains("/advancement/")).count());
        // The relative path resolves against the working directory, so the test must run from the
        // project root.
        assertEquals(files(Path.of("src/generated/resources")), made);
    }
}
