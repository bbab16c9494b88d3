/*
 * An ApiResponse built directly from a JSONObject, passed unchanged to the superclass.
 */
package unnamed;

import org.json.JSONObject;

public class JsonMessage extends ApiResponse {
    public JsonMessage(JSONObject json) {
        super(json);
    }
}
