// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A handle on a registry value: either a registered entry (Reference) or a bare value. */
public interface Holder<T> {
    /** The value held. */
    T value();

    /** The key of the held entry, empty for a bare value. */
    Optional<ResourceKey<T>> unwrapKey();

    /** True when the held entry has the given key. */
    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    /** A holder of a value that is not in any registry. */
    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A bare value. */
    record Direct<T>(T value) implements Holder<T> {
        /** Always empty. */
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    /** A registered entry: its key and value. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        /** Made by the registry when an entry is registered. */
        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** The entry's key. */
        public ResourceKey<T> key() {
            return key;
        }

        /** The entry's value. */
        @Override
        public T value() {
            return value;
        }

        /** The entry's key. */
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        /** "Reference{key=value}". */
        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
