package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.LocalBackEnd;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBatchingTest {

    @Test
    public void eventsArePostedInBatchesAndKeptWhileTheServerIsAway() throws Exception {
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0);
        EventQueue queue = new EventQueue(RuntimeEnvironment.getApplication());
        AdCache cache = AdCache.getInstance(RuntimeEnvironment.getApplication(), true);

        // no server: the events stay stored and count a retry
        System.setProperty("backend.url", "http://127.0.0.1:1");
        for (int i = 0; i < 3; i++) {
            queue.add(SessionEvent.INTERSTITIAL, new JSONObject().put("name", "spin"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(EventQueue.FLUSH_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        waitFor(() -> cache.getAdsByType(SessionEvent.INTERSTITIAL, 1).get(0).getRetryCount() == 1);
        assertEquals(3, cache.getTotalCount());

        // a full batch goes at once, a short one after the delay
        backEnd.start();
        System.setProperty("backend.url", backEnd.getUrl());
        for (int i = 3; i < EventQueue.BATCH_SIZE; i++) {
            queue.add(SessionEvent.INTERSTITIAL, new JSONObject().put("name", "spin"));
        }
        waitFor(() -> cache.getTotalCount() == 0);
        assertEquals(10, backEnd.countEvents("spin"));
        for (int i = 0; i < 4; i++) {
            queue.add(SessionEvent.REWARD, new JSONObject().put("name", "cash_out"));
        }
        assertEquals(0, backEnd.countEvents("cash_out"));
        shadowOf(Looper.getMainLooper()).idleFor(EventQueue.FLUSH_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        waitFor(() -> backEnd.countEvents("cash_out") == 4);
        backEnd.stop();
        assertEquals(2, backEnd.getBatches());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }
}
