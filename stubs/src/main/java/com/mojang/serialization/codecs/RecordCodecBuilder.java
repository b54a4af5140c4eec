// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Builds a codec of a record-like type O from its fields:
 * create(instance -&gt; instance.group(fieldA.forGetter(O::a), ...).apply(instance, O::new)).
 * A builder is either one field of O (F is the field type) or, after apply, the whole of O.
 */
public final class RecordCodecBuilder<O, F> {
    private final List<RecordCodecBuilder<O, ?>> fields;
    private final Function<O, F> getter;
    private final MapCodec<F> fieldCodec;
    private final Function<Object[], O> constructor;

    private RecordCodecBuilder(List<RecordCodecBuilder<O, ?>> fields, Function<O, F> getter, MapCodec<F> fieldCodec,
            Function<Object[], O> constructor) {
        this.fields = fields;
        this.getter = getter;
        this.fieldCodec = fieldCodec;
        this.constructor = constructor;
    }

    /** One field: read from O with getter, stored with fieldCodec. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> fieldCodec) {
        return new RecordCodecBuilder<>(null, getter, fieldCodec, null);
    }

    /** The codec of O described by builder. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** The map codec of O (its fields, without the surrounding object). */
    private static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> whole = builder.apply(new Instance<>());
        if (whole.constructor == null) {
            throw new IllegalStateException("RecordCodecBuilder.create needs group(...).apply(instance, constructor)");
        }
        return new MapCodec<>() {
            @Override
            public void encode(O value, JsonObject out) {
                for (RecordCodecBuilder<O, ?> field : whole.fields) {
                    field.encodeField(value, out);
                }
            }

            @Override
            public O decode(JsonObject in) {
                Object[] values = new Object[whole.fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = whole.fields.get(i).fieldCodec.decode(in);
                }
                return whole.constructor.apply(values);
            }
        };
    }

    private void encodeField(O value, JsonObject out) {
        fieldCodec.encode(getter.apply(value), out);
    }

    @SuppressWarnings("unchecked")
    private static <O> RecordCodecBuilder<O, O> whole(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... parts) {
        return new RecordCodecBuilder<>(List.of(parts), null, null, constructor);
    }

    /** Handed to the create lambda; groups the fields. */
    public static final class Instance<O> {
        /** Two fields. */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }
    }

    /** Two grouped fields. */
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        /** The whole record built by ctor. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> ctor) {
            return whole(v -> ctor.apply((T1) v[0], (T2) v[1]), f1, f2);
        }
    }
}
