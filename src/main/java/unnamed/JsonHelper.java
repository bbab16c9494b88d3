/*
 * Turns a JSONObject into its JSON text, and a null object into an empty string.
 */
package unnamed;

import org.json.JSONObject;

public class JsonHelper {
    public static String toJsonString(JSONObject json) {
        return json == null ? "" : json.toString();
    }
}
