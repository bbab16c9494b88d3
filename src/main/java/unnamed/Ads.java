/*
 * Sends analytics events named by prefixing the id, through the activity registry, either as slot
 * events or as plain events, after copying any given parameters onto them.
 */
package unnamed;

import com.brilevia.luluxx.MainApp;

import java.util.Map;

/**
 * The events of one ad id: send reports a slot event, log a plain event, each with the given
 * parameters and the id.
 */
public class Ads {
    private final int id;

    public Ads(int id) {
        this.id = id;
    }

    /**
     * Uses the existing registry, or initialises one from the app context when none exists yet, so
     * send and log also work before anything else has set it up.
     */
    private static ActivityRegistry registry() {
        ActivityRegistry registry = ActivityRegistry.getInstance();
        return registry != null ? registry : ActivityRegistry.init(MainApp.getInstance().getAppContext());
    }

    public void send(Map<String, Object> params) {
        // Example: id 7 gives the event name ad_7; a null map sends the event with no extra
        // parameters.
        Actor event = registry().createSlotEvent("ad_" + id);
        if (params != null) {
            event.putAll(params);
        }
        event.send();
    }

    public void log(Map<String, Object> params) {
        Actor event = registry().createEvent("ad_" + id);
        if (params != null) {
            event.putAll(params);
        }
        event.send();
    }
}
