// Host stand-in (DataFixerUpper), see README: plain, with only the members that are called.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A named field of a JSON object; with orElse, a missing or unreadable field takes the fallback. */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A fallback;

    MapCodec(String name, Codec<A> codec, A fallback) {
        this.name = name;
        this.codec = codec;
        this.fallback = fallback;
    }

    public MapCodec<A> orElse(A value) {
        return new MapCodec<>(name, codec, value);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A read(JsonObject object) {
        JsonElement json = object.get(name);
        try {
            if (json == null) throw new IllegalStateException("No key " + name + " in " + object);
            return codec.read(json);
        } catch (RuntimeException e) {
            if (fallback == null) throw e;
            return fallback;
        }
    }

    public void write(JsonObject object, A value) {
        object.add(name, codec.write(value));
    }
}
