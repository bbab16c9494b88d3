/*
 * Routes events to registered callbacks by type and name. Each callback's accepts method decides
 * whether it receives the start, success or finish notification. Listeners queued in the static
 * globalListeners are moved into the next router constructed, after its web callback.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventRouter {
    static List<RequestCallback> globalListeners = new ArrayList<>();

    List<RequestCallback> listeners = new ArrayList<>();

    public EventRouter(WebEventListener webListener) {
        addListener(new WebEventCallback(webListener));
        // Queued listeners go to this router only, because the static list is then emptied. addAll
        // also skips the duplicate check that addListener applies.
        listeners.addAll(globalListeners);
        globalListeners.clear();
    }

    public void dispatchEvent(ParamBuilder2 evt) {
        int type = evt.getType();
        String event = evt.getName();
        for (RequestCallback r : listeners) {
            if (r.accepts(type, event)) {
                r.onStart(evt);
            }
        }
    }

    public void dispatchJson(JsonMessage json) {
        JSONObject data = json.getJson();
        if (data == null) {
            return;
        }
        int type = data.optInt(KeyDecoder.decode(""), 0);
        String event = data.optString(KeyDecoder.decode(""), "");
        // Messages with a zero or missing type, or an empty name, are dropped before any callback
        // is asked.
        if (type == 0 || TextUtils.isEmpty(event)) {
            return;
        }

        for (RequestCallback r : listeners) {
            if (r.accepts(type, event)) {
                r.onSuccess(json, data);
            }
        }
    }

    public void dispatchEventOnce(ParamBuilder2 evt) {
        int type = evt.getType();
        String event = evt.getName();
        for (RequestCallback r : listeners) {
            if (r.accepts(type, event)) {
                r.onFinish(evt);
            }
        }
    }

    public void addListener(RequestCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
