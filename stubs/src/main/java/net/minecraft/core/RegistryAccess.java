// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * The registries a level sees: the built-in ones plus any added here (data-driven ones such as
 * damage types, see Registry.withDataLoader).
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> extra = new LinkedHashMap<>();

    /** Adds (or replaces) a registry under its key. */
    public <T> Registry<T> add(Registry<T> registry) {
        extra.put(registry.key(), registry);
        return registry;
    }

    /** The registry under the key, added here or built in. */
    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> found = extra.get(key);
        if (found == null) {
            found = BuiltInRegistries.byKey(key);
        }
        return Optional.ofNullable((Registry<E>) found);
    }

    /** The registry under the key; throws when there is none. */
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
    }
}
