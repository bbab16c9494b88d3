package com.jsonc.fjson;

import com.alibaba.fastjson.JSON;

import unnamed.JsonOutput;
import unnamed.SerializeContext;
import unnamed.SerializerFeature;

public class JsonUtils {
    /** The default date format. */
    public static final String DEFAULT_VALUE = JSON.DEFFAULT_DATE_FORMAT;

    public static String toJson(Object object, SerializerFeature... features) {
        SerializeContext serializer = new SerializeContext(new JsonOutput(features));
        serializer.write(object);
        return serializer.toString();
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
