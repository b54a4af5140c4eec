// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * A kind of item data (damage, ammo container, custom name...). A persistent one has a codec
 * and is saved with the stack.
 */
public class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    /** A new builder. */
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** The save codec, or null for a transient type. */
    public Codec<T> codec() {
        return codec;
    }

    /** The save codec; throws for a transient type. */
    public Codec<T> codecOrThrow() {
        if (codec == null) {
            throw new IllegalStateException(this + " is not a persistent component");
        }
        return codec;
    }

    /** True when the type is not saved. */
    public boolean isTransient() {
        return codec == null;
    }

    /** The registered id, or "unregistered component". */
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
        return id != null ? id.toString() : "unregistered component";
    }

    /** Builds a DataComponentType. */
    public static class Builder<T> {
        private Codec<T> codec;

        /** Saves values with codec. */
        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** The type. */
        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
