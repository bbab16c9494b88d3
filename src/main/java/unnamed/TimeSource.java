/*
 * Gives the back end's clock through ServerTime and asks the back end's /config for the configs of
 * the set ids. start posts the ids and the package name as JSON on the calling thread, then hands
 * the answer, the ids and the flag to the callback. Call setIds, setFlag and setCallback before
 * start.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The back end's clock (now), and a request of the config of some ids from the back end's /config,
 * which answers with its clock.
 */
public class TimeSource {
    private final Context context;
    private int[] ids = new int[0];
    private boolean flag;
    private ConfigCallback callback;

    public TimeSource(Context context) {
        this.context = context;
    }

    /** The back end's time in milliseconds, the device's until the back end has answered. */
    public static long now() {
        return ServerTime.clock.isReady() ? ServerTime.clock.getServerTimeMillis() : System.currentTimeMillis();
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // The ids are copied into a list, so the callback receives them as they were sent.
        List<Integer> requested = new ArrayList<>();
        for (int id : ids) {
            requested.add(id);
        }
        String answer;
        try {
            JSONObject request = new JSONObject();
            request.put("ids", new JSONArray(requested));
            request.put("package", context.getPackageName());
            answer = HttpPoster.postToUrl(BackendUrl.get("/config"), request.toString().getBytes("utf-8"));
        } catch (Exception e) {
            answer = null;
        }
        // Without a callback the request still goes out, but its answer is dropped.
        if (callback == null) {
            return;
        }
        // An exception and an empty answer both report "request failed" with an empty payload.
        if (answer == null || answer.isEmpty()) {
            callback.onConfigResult("request failed", requested, flag, "");
        } else {
            callback.loadConfig(answer, requested, flag);
        }
    }
}
