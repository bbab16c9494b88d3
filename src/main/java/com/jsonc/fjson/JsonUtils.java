/*
 * Serializes any object to JSON text through a SerializeContext that writes into a JsonOutput
 * built with the given features.
 */
package com.jsonc.fjson;

import unnamed.JsonOutput;
import unnamed.SerializeContext;
import unnamed.SerializerFeature;

public class JsonUtils {
    public static String toJson(Object object, SerializerFeature... features) {
        SerializeContext serializer = new SerializeContext(new JsonOutput(features));
        serializer.write(object);
        return serializer.toString();
    }

    /**
     * Same as toJson, with no features.
     */
    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
