// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * An ordered two-way map between ids and values (items, blocks, particle types...). Entries keep
 * their registration order. A data-driven registry (damage types) may read a missing entry from
 * data/&lt;ns&gt;/&lt;folder&gt;/&lt;path&gt;.json on the class path through its loader.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private String dataFolder;
    private BiFunction<ResourceLocation, JsonElement, T> dataParser;

    /** An empty registry with the given key. */
    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Registers value under id in the registry and returns the value. */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(id, value);
        return value;
    }

    /** Registers value under id; a second value for the same id or the same value twice throws. */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        }
        if (value == null) {
            throw new NullPointerException("Null value for " + id + " in " + key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.location() + ": " + id);
        }
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    /** This registry's own key. */
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** The value under id, or null (a data-driven registry reads its file first). */
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = lookup(id);
        return ref == null ? null : ref.value();
    }

    /** The value under the key's id, or null. */
    public T get(ResourceKey<T> resourceKey) {
        return resourceKey == null ? null : get(resourceKey.location());
    }

    /** The id of a registered value, or null. */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    /** True when id has a value (a data-driven registry looks for the file too). */
    public boolean containsKey(ResourceLocation id) {
        return lookup(id) != null;
    }

    /** The ids registered so far, in registration order. */
    public Set<ResourceLocation> keySet() {
        return java.util.Collections.unmodifiableSet(byId.keySet());
    }

    /** Iterates the values in registration order. */
    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }

    /** The holder of the entry under key; throws when there is none, as the game does. */
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> resourceKey) {
        Holder.Reference<T> ref = lookup(resourceKey.location());
        if (ref == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + resourceKey);
        }
        return ref;
    }

    /**
     * Makes this a data-driven registry: a missing id is read from
     * data/&lt;ns&gt;/&lt;folder&gt;/&lt;path&gt;.json on the class path and built with parser.
     */
    public Registry<T> withDataLoader(String folder, BiFunction<ResourceLocation, JsonElement, T> parser) {
        this.dataFolder = folder;
        this.dataParser = parser;
        return this;
    }

    private Holder.Reference<T> lookup(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null && dataParser != null) {
            String file = "data/" + id.getNamespace() + "/" + dataFolder + "/" + id.getPath() + ".json";
            ClassLoader loader = Registry.class.getClassLoader();
            try (InputStream in = loader.getResourceAsStream(file)) {
                if (in != null) {
                    JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    ref = register(id, dataParser.apply(id, json));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        return ref;
    }

    /** "Registry[key]". */
    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
