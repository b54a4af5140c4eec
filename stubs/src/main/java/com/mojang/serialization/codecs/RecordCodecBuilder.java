// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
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
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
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
        List<RecordCodecBuilder<O, ?>> list = new ArrayList<>(List.of(parts));
        return new RecordCodecBuilder<>(list, null, null, constructor);
    }

    /** Three-argument constructor. */
    @FunctionalInterface
    public interface Function3<A, B, C, R> {
        /** Builds the value. */
        R apply(A a, B b, C c);
    }

    /** Four-argument constructor. */
    @FunctionalInterface
    public interface Function4<A, B, C, D, R> {
        /** Builds the value. */
        R apply(A a, B b, C c, D d);
    }

    /** Five-argument constructor. */
    @FunctionalInterface
    public interface Function5<A, B, C, D, E, R> {
        /** Builds the value. */
        R apply(A a, B b, C c, D d, E e);
    }

    /** Six-argument constructor. */
    @FunctionalInterface
    public interface Function6<A, B, C, D, E, G, R> {
        /** Builds the value. */
        R apply(A a, B b, C c, D d, E e, G g);
    }

    /** Handed to the create lambda; groups the fields. */
    public static final class Instance<O> {
        /** One field. */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(f1);
        }

        /** Two fields. */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        /** Three fields. */
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3) {
            return new P3<>(f1, f2, f3);
        }

        /** Four fields. */
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }

        /** Five fields. */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1,
                RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }

        /** Six fields. */
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1,
                RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(f1, f2, f3, f4, f5, f6);
        }
    }

    /** One grouped field. */
    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        /** The whole record built by ctor. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> ctor) {
            return whole(v -> ctor.apply((T1) v[0]), f1);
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

    /** Three grouped fields. */
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3) {
        /** The whole record built by ctor. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> ctor) {
            return whole(v -> ctor.apply((T1) v[0], (T2) v[1], (T3) v[2]), f1, f2, f3);
        }
    }

    /** Four grouped fields. */
    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
        /** The whole record built by ctor. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> ctor) {
            return whole(v -> ctor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), f1, f2, f3, f4);
        }
    }

    /** Five grouped fields. */
    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
        /** The whole record built by ctor. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> ctor) {
            return whole(v -> ctor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]), f1, f2, f3, f4, f5);
        }
    }

    /** Six grouped fields. */
    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5,
            RecordCodecBuilder<O, T6> f6) {
        /** The whole record built by ctor. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> ctor) {
            return whole(v -> ctor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]),
                    f1, f2, f3, f4, f5, f6);
        }
    }
}
