package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores sent events (AdCache) and posts them to the back end's /events in batches: when a batch
 * is full, some seconds after the last event, or on flush().
 */
public class EventQueue {
    static final int BATCH_SIZE = 10;
    static final long FLUSH_DELAY_MILLIS = 10000L;

    private final AdCache cache;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedFlush = this::flush;

    EventQueue(Context context) {
        cache = AdCache.getInstance(context, true);
    }

    public void add(SessionEvent type, JSONObject json) {
        cache.createAd(type, json);
        if (cache.getTotalCount() >= BATCH_SIZE) {
            flush();
        } else {
            handler.removeCallbacks(delayedFlush);
            handler.postDelayed(delayedFlush, FLUSH_DELAY_MILLIS);
        }
    }

    /** Posts what is stored, a batch at a time, on the worker thread. */
    public void flush() {
        handler.removeCallbacks(delayedFlush);
        worker.execute(() -> {
            for (SessionEvent type : new SessionEvent[]{SessionEvent.NATIVE, SessionEvent.INTERSTITIAL, SessionEvent.REWARD}) {
                List<SessionRecord> batch = cache.getAdsByType(type, BATCH_SIZE);
                while (!batch.isEmpty()) {
                    if (!post(batch)) {
                        cache.checkAll(batch);
                        return;
                    }
                    cache.removeAll(batch);
                    batch = cache.getAdsByType(type, BATCH_SIZE);
                }
            }
        });
    }

    private boolean post(List<SessionRecord> batch) {
        try {
            JSONArray events = new JSONArray();
            for (SessionRecord record : batch) {
                events.put(record.getJson());
            }
            JSONObject body = new JSONObject();
            body.put("events", events);
            String answer = HttpPoster.postToUrl(BackendUrl.get("/events"), body.toString().getBytes("utf-8"));
            return new JSONObject(answer).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
