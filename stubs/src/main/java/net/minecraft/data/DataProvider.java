// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** One data generator (recipes, advancements, ...) run by DataGenerator. */
public interface DataProvider {
    /** Writes this provider's files through the output. */
    CompletableFuture<?> run(CachedOutput output);

    /** A name for the log. */
    String getName();

    /**
     * Writes a JSON element, pretty printed, to the path, with object keys in a stable order:
     * "type" first, then "parent", then the rest alphabetically (as the game's generators write).
     */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        String text = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(sortKeys(json)) + "\n";
        try {
            output.writeIfNeeded(path, text.getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    /** A copy of the element with every object's keys in the stable order. */
    private static JsonElement sortKeys(JsonElement json) {
        if (json.isJsonObject()) {
            java.util.List<String> keys = new java.util.ArrayList<>(json.getAsJsonObject().keySet());
            keys.sort(java.util.Comparator.comparingInt((String k) -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2)
                    .thenComparing(java.util.Comparator.naturalOrder()));
            com.google.gson.JsonObject sorted = new com.google.gson.JsonObject();
            for (String k : keys) {
                sorted.add(k, sortKeys(json.getAsJsonObject().get(k)));
            }
            return sorted;
        }
        if (json.isJsonArray()) {
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            json.getAsJsonArray().forEach(e -> array.add(sortKeys(e)));
            return array;
        }
        return json;
    }
}
