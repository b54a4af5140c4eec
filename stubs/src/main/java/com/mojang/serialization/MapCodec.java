// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Reads and writes a value as one or more fields of a JSON object (a named field, or a record). */
public abstract class MapCodec<A> {
    /** Writes value's fields into out. */
    public abstract void encode(A value, JsonObject out);

    /** Reads the value from in's fields. */
    public abstract A decode(JsonObject in);

    /** One required field name holding codec's value. */
    public static <A> MapCodec<A> required(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject out) {
                out.add(name, codec.toJson(value));
            }

            @Override
            public A decode(JsonObject in) {
                if (!in.has(name)) {
                    throw new IllegalArgumentException("No key " + name + " in " + in);
                }
                return codec.fromJson(in.get(name));
            }
        };
    }

    /** This field in a record codec, read from the record with getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec of the whole JSON object. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(value -> {
            JsonObject out = new JsonObject();
            self.encode(value, out);
            return out;
        }, json -> {
            if (json == null || !json.isJsonObject()) {
                throw new IllegalArgumentException("Not an object: " + json);
            }
            return self.decode(json.getAsJsonObject());
        });
    }
}
