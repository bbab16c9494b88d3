/*
 * Posts every batch on one worker thread shared by all instances, so posts run in call order and
 * never overlap. The JSON of each SessionRecord goes into an "events" array in the body. The reply
 * counts as delivered only when it parses as JSON with code 0. The listener is then called on the
 * main looper with the same list that was passed in.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a batch of stored events to the back end's /events and tells the listener, on the main
 * thread, whether it arrived.
 */
public class ResultDispatcher {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final ResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ResultDispatcher(ResultListener listener) {
        this.listener = listener;
    }

    public void dispatch(final List<ResultItem> list) {
        worker.execute(() -> {
            String answer;
            try {
                JSONArray events = new JSONArray();
                for (ResultItem item : list) {
                    // Every item must be a SessionRecord. Any other ResultItem throws
                    // ClassCastException, which is caught below and treated as a failed post.
                    events.put(((SessionRecord) item).getJson());
                }
                JSONObject body = new JSONObject();
                body.put("events", events);
                answer = HttpPoster.postToUrl(BackendUrl.get("/events"), body.toString().getBytes("utf-8"));
            } catch (Exception e) {
                // The exception text becomes the message, and since it does not parse as JSON, the
                // check below marks the batch as failed.
                answer = String.valueOf(e);
            }
            boolean ok;
            try {
                ok = new JSONObject(answer).optInt("code", -1) == 0;
            } catch (Exception e) {
                ok = false;
            }
            final String message = answer;
            final boolean success = ok;
            handler.post(() -> {
                if (success) {
                    listener.onResult(list);
                } else {
                    listener.onResultMessage(list, message);
                }
            });
        });
    }
}
