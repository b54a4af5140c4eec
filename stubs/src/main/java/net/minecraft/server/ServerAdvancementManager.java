// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** The advancements the server loaded from data/<ns>/advancement/**.json on the class path. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    /** Loads every advancement file found (a bad file is reported and skipped, as the game does). */
    public ServerAdvancementManager() {
        // Loads once, straight from the class path, where the game reads advancements from its
        // data packs through the resource manager and loads them again on each reload.
        ClassLoader loader = ServerAdvancementManager.class.getClassLoader();
        for (String file : listFiles(loader)) {
            String rest = file.substring("data/".length());
            int slash = rest.indexOf('/');
            String ns = rest.substring(0, slash);
            String path = rest.substring(slash + "/advancement/".length(), rest.length() - ".json".length());
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, path);
            // The first class path copy of an id is kept and later ones are skipped, where the
            // game keeps the copy from the highest-priority data pack.
            if (advancements.containsKey(id)) {
                continue;
            }
            try (InputStream in = loader.getResourceAsStream(file)) {
                Advancement adv = Advancement.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                advancements.put(id, new AdvancementHolder(id, adv));
            } catch (IOException | RuntimeException e) {
                standin.Trace.log("error", "Parsing error loading advancement " + id + ": " + e.getMessage());
            }
        }
    }

    /** The advancement with that id, or null. */
    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    /** All loaded advancements. */
    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }

    /** The class path entries named data/<ns>/advancement/...json, from folders and jars. */
    private static List<String> listFiles(ClassLoader loader) {
        List<String> out = new ArrayList<>();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path dataDir = Paths.get(url.toURI());
                    try (Stream<Path> walk = Files.walk(dataDir)) {
                        walk.filter(Files::isRegularFile).forEach(p -> {
                            String rel = "data/" + dataDir.relativize(p).toString().replace('\\', '/');
                            if (isAdvancementFile(rel)) {
                                out.add(rel);
                            }
                        });
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (isAdvancementFile(name)) {
                                out.add(name);
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            standin.Trace.log("error", "Could not list advancements: " + e.getMessage());
        }
        return out;
    }

    private static boolean isAdvancementFile(String name) {
        String[] parts = name.split("/");
        return parts.length >= 4 && parts[0].equals("data") && parts[2].equals("advancement") && name.endsWith(".json");
    }
}
