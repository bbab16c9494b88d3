/*
 * Loads one internal asset file, parses it with JsonReader and reads it through the codec into the
 * given type and element type.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;

/**
 * Reads the game's data files (JSON in the assets) into their config classes.
 */
public class JsonStore {
    private final JsonCodec codec = new JsonCodec();

    public <T> T loadJson(Class<T> type, Class elementType, String file) {
        return codec.fromJson(type, elementType, new JsonReader().parse(Gdx.files.internal(file)));
    }
}
