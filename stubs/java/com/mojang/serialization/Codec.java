// Host stand-in (DataFixerUpper), see README: plain, with only the members that are called.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Reads and writes values as JSON. */
public interface Codec<A> {
    Codec<Integer> INT = primitive(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Float> FLOAT = primitive(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Boolean> BOOL = primitive(JsonPrimitive::new, JsonElement::getAsBoolean);

    JsonElement write(A value);

    A read(JsonElement json);

    /**
     * The ops argument is ignored and JSON is always produced; in DataFixerUpper the ops choose
     * the format.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A input) {
        return DataResult.of(() -> write(input));
    }

    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return DataResult.of(() -> read(input));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null);
    }

    private static <A> Codec<A> primitive(Function<A, JsonElement> writer, Function<JsonElement, A> reader) {
        return new Codec<>() {
            public JsonElement write(A value) {
                return writer.apply(value);
            }

            public A read(JsonElement json) {
                if (!json.isJsonPrimitive()) throw new IllegalStateException("Not a primitive: " + json);
                return reader.apply(json);
            }
        };
    }
}
