// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The en_us translations, read on demand from assets/&lt;ns&gt;/lang/en_us.json on the class path. The
 * namespaces tried for a key are its dot-separated parts (e.g. "anothergunmod" in
 * "tooltip.anothergunmod.kills") and "minecraft". The few vanilla keys the mod names have built-in
 * English texts in case no minecraft language file is on the class path.
 */
public final class Translations {
    private static final Map<String, String> TABLE = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();
    private static final Map<String, String> VANILLA = Map.of(
            "gui.done", "Done",
            "gui.cancel", "Cancel",
            "gui.back", "Back",
            "gui.yes", "Yes",
            "gui.no", "No",
            "item.modifiers.mainhand", "When in Main Hand:",
            "item.modifiers.offhand", "When in Off Hand:");

    private Translations() {
    }

    /** The translation of key, or null when no loaded file has it. */
    public static synchronized String get(String key) {
        loadNamespace("minecraft");
        for (String part : key.split("\\.")) {
            loadNamespace(part);
        }
        String value = TABLE.get(key);
        return value != null ? value : VANILLA.get(key);
    }

    private static void loadNamespace(String ns) {
        if (ns.isEmpty() || !LOADED.add(ns) || !ns.matches("[a-z0-9_.-]+")) {
            return;
        }
        ClassLoader loader = Translations.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        JsonObject obj = json.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                TABLE.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the " + ns + " language file", e);
        }
    }
}
