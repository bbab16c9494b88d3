/*
 * Extends libGDX's Json with read-only serializers for types stored in plain JSON forms. Each call
 * to reads registers a function that builds the object straight from its JSON value, so these
 * types skip Json's default field-by-field reading. fromJson exposes readValue with an element
 * type for collections.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.LongArray;

import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

/**
 * Reads save data back into objects, in the forms that com.jsonc.fjson.JsonUtils writes: PrizeValue as a
 * number, BigNumber as a string of digits, Date and Calendar as milliseconds, the libGDX number arrays as
 * JSON arrays.
 */
public class JsonCodec extends Json {
    public JsonCodec() {
        reads(PrizeValue.class, data -> new PrizeValue(data.asDouble()));
        reads(BigNumber.class, data -> new BigNumber(data.asString()));
        reads(Date.class, data -> new Date(data.asLong()));
        // The calendar takes the default time zone and locale; only its instant comes from the
        // data.
        reads(Calendar.class, data -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.asLong());
            return calendar;
        });
        reads(IntArray.class, data -> new IntArray(data.asIntArray()));
        reads(FloatArray.class, data -> new FloatArray(data.asFloatArray()));
        reads(LongArray.class, data -> new LongArray(data.asLongArray()));
        reads(BooleanArray.class, data -> new BooleanArray(data.asBooleanArray()));
    }

    private <T> void reads(Class<T> type, Function<JsonValue, T> reader) {
        // Registered for the exact class, replacing any serializer set for it earlier.
        setSerializer(type, new ReadOnlySerializer<T>() {
            @Override
            public T read(Json json, JsonValue data, Class type) {
                return reader.apply(data);
            }
        });
    }

    public <T> T fromJson(Class<T> type, Class elementType, JsonValue json) {
        // elementType gives the item class for collections; the registered serializers apply at
        // any depth.
        return readValue(type, elementType, json);
    }
}
