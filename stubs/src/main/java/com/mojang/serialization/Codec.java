// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Turns a value into JSON and back (item data components, attachments, saved data). A round trip
 * gives an equal value. Malformed input throws IllegalArgumentException.
 */
public interface Codec<A> {
    /** Writes value as JSON. */
    JsonElement toJson(A value);

    /** Reads a value from JSON; throws IllegalArgumentException when it does not fit. */
    A fromJson(JsonElement json);

    /** A codec from the two functions. */
    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement toJson(A value) {
                return encoder.apply(value);
            }

            @Override
            public A fromJson(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    /** Whole numbers as JSON numbers. */
    Codec<Integer> INT = of(JsonPrimitive::new, json -> primitive(json, "int").getAsInt());
    /** Longs as JSON numbers. */
    Codec<Long> LONG = of(JsonPrimitive::new, json -> primitive(json, "long").getAsLong());
    /** Floats as JSON numbers. */
    Codec<Float> FLOAT = of(JsonPrimitive::new, json -> primitive(json, "float").getAsFloat());
    /** Doubles as JSON numbers. */
    Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> primitive(json, "double").getAsDouble());
    /** Booleans as JSON booleans (numbers read as value != 0). */
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        JsonPrimitive p = primitive(json, "bool");
        return p.isBoolean() ? p.getAsBoolean() : p.getAsDouble() != 0;
    });
    /** Strings as JSON strings. */
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        JsonPrimitive p = primitive(json, "string");
        if (!p.isString()) {
            throw new IllegalArgumentException("Not a string: " + json);
        }
        return p.getAsString();
    });

    /** The primitive in json, or an error naming what was expected. */
    private static JsonPrimitive primitive(JsonElement json, String what) {
        if (json == null || !json.isJsonPrimitive()) {
            throw new IllegalArgumentException("Not a " + what + ": " + json);
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (!what.equals("string") && !what.equals("bool") && !p.isNumber()) {
            throw new IllegalArgumentException("Not a number: " + json);
        }
        return p;
    }

    /** A list codec over element. */
    static <E> Codec<List<E>> list(Codec<E> element) {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (E e : list) {
                array.add(element.toJson(e));
            }
            return array;
        }, json -> {
            if (json == null || !json.isJsonArray()) {
                throw new IllegalArgumentException("Not a list: " + json);
            }
            List<E> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                out.add(element.fromJson(e));
            }
            return out;
        });
    }

    /** A codec of lists of this codec's values. */
    default Codec<List<A>> listOf() {
        return list(this);
    }

    /** A codec of S written as this codec's A: to maps A to S when reading, from maps back. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(value -> self.toJson(from.apply(value)), json -> to.apply(self.fromJson(json)));
    }

    /** This codec's value stored under name inside an object; required when read. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.required(name, this);
    }

    /** This codec's value under name, empty when missing. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optional(name, this);
    }

    /** This codec's value under name, defaultValue when missing (and not written when equal). */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optional(name, this).xmap(o -> o.orElse(defaultValue),
                a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** A codec writing nothing and always reading value. */
    static <A> Codec<A> unit(A value) {
        return of(v -> JsonNull.INSTANCE, json -> value);
    }
}
