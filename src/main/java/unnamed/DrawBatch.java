/*
 * toJson copies the map in insertion order into a JSONObject and turns each Date into its
 * milliseconds.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The parameters of an event, in the order they were put.
 */
public class DrawBatch extends LinkedHashMap<String, Object> {

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : entrySet()) {
            Object value = entry.getValue();
            try {
                // An entry that JSONObject refuses, such as NaN, is skipped, and the rest still go
                // in.
                json.put(entry.getKey(), value instanceof Date ? ((Date) value).getTime() : value);
            } catch (Exception e) {
            }
        }
        return json;
    }
}
