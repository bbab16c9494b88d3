/*
 * Callbacks for a socket connection: disconnection, named events and path-addressed messages
 * carrying JSON payloads.
 */
package unnamed;

import org.json.JSONObject;

public interface SocketEventListener {
    void onDisconnected();

    void onEvent(String name, JSONObject payload);

    void onMessage(String path, JSONObject payload);
}
