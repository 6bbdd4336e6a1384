// Stand-in for Mojang's DataFixerUpper Codec: turns a value into JSON and back (INT, LONG, BOOL, STRING, xmap).
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Long> LONG = of(JsonElement::getAsLong, JsonPrimitive::new);
    Codec<Boolean> BOOL = of(json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) throw new IllegalArgumentException("Not a boolean: " + json);
        return json.getAsBoolean();
    }, JsonPrimitive::new);
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);

    /** Stand-in: reads the value from JSON (NumberFormatException or IllegalArgumentException when it does not fit). */
    A decodeJson(JsonElement json);

    /** Stand-in: writes the value as JSON. */
    JsonElement encodeJson(A value);

    /**
     * Errors throw here, where Mojang's codecs return a failed DataResult.
     */
    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public A decodeJson(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encodeJson(A value) {
                return encoder.apply(value);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> to.apply(decodeJson(json)), value -> encodeJson(from.apply(value)));
    }
}
