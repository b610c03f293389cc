// Host stand-in (DataFixerUpper), see README: plain, with only the members that are called.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** One field of a record codec: its JSON field and the getter that fills it. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only a six-field group exists here; DataFixerUpper has groups of one to sixteen fields.
         */
        public <F1, F2, F3, F4, F5, F6> Group6<O, F1, F2, F3, F4, F5, F6> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new Group6<>(List.of(f1, f2, f3, f4, f5, f6));
        }
    }

    public record Group6<O, F1, F2, F3, F4, F5, F6>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> factory) {
            return new Codec<>() {
                public JsonElement write(O value) {
                    JsonObject object = new JsonObject();
                    fields.forEach(f -> f.writeTo(object, value));
                    return object;
                }

                public O read(JsonElement json) {
                    Object[] v = fields.stream().map(f -> f.field.read(json.getAsJsonObject())).toArray();
                    return factory.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5]);
                }
            };
        }
    }

    private void writeTo(JsonObject object, O value) {
        field.write(object, getter.apply(value));
    }
}
