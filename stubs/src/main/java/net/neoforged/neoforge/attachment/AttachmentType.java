// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * A kind of data attached to a holder (a player): its default value and, if saved, how. Holders
 * call createDefault() the first time the data is read.
 */
public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;
    private final boolean nbtSerializable;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.nbtSerializable = builder.nbtSerializable;
        this.copyOnDeath = builder.copyOnDeath;
    }

    /** A builder whose default value comes from defaultValue. */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue, false);
    }

    /** A builder for a value that saves itself as a tag (INBTSerializable). */
    public static <S extends INBTSerializable<? extends Tag>> Builder<S> serializable(Supplier<S> defaultValue) {
        return new Builder<>(defaultValue, true);
    }

    /** A fresh default value. */
    public T createDefault() {
        return defaultValue.get();
    }

    /** A fresh default value for holder (an entity); the default does not depend on it here. */
    public T createDefault(Object holder) {
        return defaultValue.get();
    }

    /** True when the value is kept when the player respawns. */
    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    /** The codec, or null. */
    public Codec<T> codec() {
        return codec;
    }

    /** The saved form: a JsonElement (codec) or a Tag (INBTSerializable); null when not saved. */
    @SuppressWarnings("unchecked")
    public Object serialize(T value, HolderLookup.Provider provider) {
        if (codec != null) {
            return codec.toJson(value);
        }
        if (nbtSerializable) {
            return ((INBTSerializable<Tag>) value).serializeNBT(provider);
        }
        return null;
    }

    /** The registered id, or "unregistered attachment". */
    @Override
    public String toString() {
        var id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(this);
        return id != null ? id.toString() : "unregistered attachment";
    }

    /** Builds an AttachmentType. */
    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private final boolean nbtSerializable;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue, boolean nbtSerializable) {
            this.defaultValue = defaultValue;
            this.nbtSerializable = nbtSerializable;
        }

        /** Saves the value with codec. */
        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** Keeps the value when the player respawns. */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        /** The type. */
        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
