// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named tag of a registry (e.g. the item tag anothergunmod:repair_kit). Its members are read
 * from data/&lt;ns&gt;/tags/&lt;kind&gt;/&lt;path&gt;.json on the class path, where kind is the registry's
 * name (item, block, fluid...); "#ns:other" entries pull in another tag of the same kind, and every
 * file of that name on the class path counts ("replace": true drops what came before). The
 * vanilla water tag, which the game would ship, has built-in members when no file is found.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Set<ResourceLocation>> CACHE = new HashMap<>();
    private static final Map<String, List<String>> BUILT_IN = Map.of(
            "fluid/minecraft:water", List.of("minecraft:water", "minecraft:flowing_water"));

    /** The tag location of the registry under registryKey. */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return new TagKey<>(registryKey, location);
    }

    /** The folder name of this tag's kind: the registry's path (item, block, fluid...). */
    public String kind() {
        return registry.location().getPath();
    }

    /** True when the entry id is a member (directly or through a nested tag). */
    public boolean contains(ResourceLocation id) {
        return id != null && values().contains(id);
    }

    /** Every member id, nested tags resolved. */
    public Set<ResourceLocation> values() {
        return members(kind(), location, new HashSet<>());
    }

    private static synchronized Set<ResourceLocation> members(String kind, ResourceLocation tag, Set<String> visiting) {
        String cacheKey = kind + "/" + tag;
        Set<ResourceLocation> cached = CACHE.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        if (!visiting.add(cacheKey)) {
            throw new IllegalStateException("Tag " + tag + " includes itself");
        }
        Set<ResourceLocation> out = new LinkedHashSet<>();
        String file = "data/" + tag.getNamespace() + "/tags/" + kind + "/" + tag.getPath() + ".json";
        ClassLoader loader = TagKey.class.getClassLoader();
        boolean found = false;
        try {
            Enumeration<URL> urls = loader.getResources(file);
            while (urls.hasMoreElements()) {
                found = true;
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        out.clear();
                    }
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (entry.startsWith("#")) {
                            out.addAll(members(kind, ResourceLocation.parse(entry.substring(1)), visiting));
                        } else {
                            out.add(ResourceLocation.parse(entry));
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException ex) {
            throw new IllegalStateException("Bad tag file " + file + ": " + ex.getMessage(), ex);
        }
        if (!found) {
            for (String id : BUILT_IN.getOrDefault(cacheKey, List.of())) {
                out.add(ResourceLocation.parse(id));
            }
        }
        Set<ResourceLocation> result = Collections.unmodifiableSet(out);
        CACHE.put(cacheKey, result);
        visiting.remove(cacheKey);
        return result;
    }

    /** "TagKey[registry / location]". */
    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
