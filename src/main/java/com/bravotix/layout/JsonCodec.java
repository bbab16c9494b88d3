package com.bravotix.layout;

import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.LongArray;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads save data back into objects, in the forms that com.jsonc.fjson.JsonUtils writes: PrizeValue as a
 * number, BigNumber as a string of digits, Date and Calendar as milliseconds, the libGDX number arrays as
 * JSON arrays.
 */
public class JsonCodec extends Json {
    public JsonCodec() {
        setSerializer(PrizeValue.class, new ReadOnlySerializer<PrizeValue>() {
            @Override
            public PrizeValue read(Json json, JsonValue data, Class type) {
                return new PrizeValue(data.asDouble());
            }
        });
        setSerializer(BigNumber.class, new ReadOnlySerializer<BigNumber>() {
            @Override
            public BigNumber read(Json json, JsonValue data, Class type) {
                return new BigNumber(data.asString());
            }
        });
        setSerializer(Date.class, new ReadOnlySerializer<Date>() {
            @Override
            public Date read(Json json, JsonValue data, Class type) {
                return new Date(data.asLong());
            }
        });
        setSerializer(Calendar.class, new ReadOnlySerializer<Calendar>() {
            @Override
            public Calendar read(Json json, JsonValue data, Class type) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(data.asLong());
                return calendar;
            }
        });
        setSerializer(IntArray.class, new ReadOnlySerializer<IntArray>() {
            @Override
            public IntArray read(Json json, JsonValue data, Class type) {
                return new IntArray(data.asIntArray());
            }
        });
        setSerializer(FloatArray.class, new ReadOnlySerializer<FloatArray>() {
            @Override
            public FloatArray read(Json json, JsonValue data, Class type) {
                return new FloatArray(data.asFloatArray());
            }
        });
        setSerializer(LongArray.class, new ReadOnlySerializer<LongArray>() {
            @Override
            public LongArray read(Json json, JsonValue data, Class type) {
                return new LongArray(data.asLongArray());
            }
        });
        setSerializer(BooleanArray.class, new ReadOnlySerializer<BooleanArray>() {
            @Override
            public BooleanArray read(Json json, JsonValue data, Class type) {
                return new BooleanArray(data.asBooleanArray());
            }
        });
    }

    public <T> T fromJson(Class<T> type, Class elementType, JsonValue json) {
        return readValue(type, elementType, json);
    }
}
