// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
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
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        JsonPrimitive p = primitive(json, "int");
        if (!p.isNumber()) {
            throw new IllegalArgumentException("Not a number: " + json);
        }
        return p.getAsInt();
    });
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
        return json.getAsJsonPrimitive();
    }

    /** A codec of lists of this codec's values. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A e : list) {
                array.add(element.toJson(e));
            }
            return array;
        }, json -> {
            if (json == null || !json.isJsonArray()) {
                throw new IllegalArgumentException("Not a list: " + json);
            }
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                out.add(element.fromJson(e));
            }
            return out;
        });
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
}
