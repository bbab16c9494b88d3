package com.jsonc.fjson;

public class JSONException extends com.alibaba.fastjson.JSONException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
