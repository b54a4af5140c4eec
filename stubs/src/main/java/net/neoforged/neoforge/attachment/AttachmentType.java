// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * A kind of data attached to a holder (a player): its default value. Holders call createDefault the
 * first time the data is read. Nothing is saved to disk here, so how a type would be saved is not kept.
 */
public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** A builder whose default value comes from defaultValue. */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /** A builder for a value that saves itself as a tag (INBTSerializable). */
    public static <S extends INBTSerializable<? extends Tag>> Builder<S> serializable(Supplier<S> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /** A fresh default value for holder (an entity); the default does not depend on it here. */
    public T createDefault(Object holder) {
        return defaultValue.get();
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

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** Would save the value with codec; nothing is saved here. */
        public Builder<T> serialize(Codec<T> codec) {
            return this;
        }

        /** The type. */
        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
