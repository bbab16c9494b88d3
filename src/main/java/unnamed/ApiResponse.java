/*
 * An immutable wrapper around one JSONObject, set in the constructor and returned as the same
 * reference by getJson.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A JSON message from the back end or a page.
 */
public class ApiResponse {
    private final JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
