// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A handle on an entry a DeferredRegister will create. It is bound when the registration event
 * runs; get() before that throws, as in the game.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    /** A holder for the entry under key. */
    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /** A holder for the entry id in the registry under registryKey. */
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    /** The registered value; throws when registration has not run yet. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            for (Registry<?> registry : BuiltInRegistries.all()) {
                if (registry.key().location().equals(key.registry())) {
                    value = (T) registry.get(key.location());
                }
            }
            if (value == null) {
                throw new NullPointerException("Trying to access unbound value: " + key);
            }
        }
        return value;
    }

    /** Same as get(). */
    @Override
    public R value() {
        return get();
    }

    /** The entry's id. */
    public ResourceLocation getId() {
        return key.location();
    }

    /** The entry's key. */
    public ResourceKey<R> getKey() {
        return key;
    }

    /** The entry's key. */
    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    /** Called by DeferredRegister when the entry is created. */
    void bind(T created) {
        this.value = created;
    }

    /** Equal when the keys are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof DeferredHolder<?, ?> other && other.key == key;
    }

    /** Hash of the key. */
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /** "DeferredHolder{key}". */
    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
