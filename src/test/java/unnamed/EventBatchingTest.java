/*
 * Follows events from ActivityRegistry through the queue's AdCache to a local back end in three
 * phases. With no server, the events stay stored and a retry is counted. Once a server is up, the
 * fifteen stored events go out in one batch. Two further events then wait until
 * AnalyticsEvents.flush sends them as a second batch. idle advances the main looper's fake clock,
 * while waitFor polls a condition in real time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.LocalBackEnd;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBatchingTest {

    @Test
    public void sentEventsArePostedInBatchesAndKeptWhileTheServerIsAway() throws Exception {
        NetTestSupport.newProcess();
        ActivityRegistry registry = ActivityRegistry.init(RuntimeEnvironment.getApplication());
        AdCache cache = registry.getQueue().getAdCache();

        // no server: the events stay stored and count a retry
        System.setProperty("backend.url", "http://127.0.0.1:1");
        for (int i = 0; i < 3; i++) {
            registry.createSlotEvent("spin").put("eb_key1", i).send();
        }
        // Five fake seconds on the looper let the queue's delayed send run and fail against the
        // unreachable address.
        idle(5);
        waitFor(() -> !registry.getQueue().isLastLoadOk());
        assertEquals(3, cache.getTotalCount());
        // The first stored entry of type SessionEvent.REWARD_AD has a retry count of 1, which
        // means one send attempt has failed so far.
        assertEquals(1, cache.getAdsByType(SessionEvent.REWARD_AD, 1).get(0).getRetryCount());

        // more than a batch is stored: all go together within seconds
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        for (int i = 0; i < 12; i++) {
            registry.createEvent("spin").put("eb_key1", i).send();
        }
        idle(5);
        waitFor(() -> cache.getTotalCount() == 0);
        // The 15 are the 3 events kept from the failed phase plus the 12 new ones, and a batch
        // count of 1 shows they all went in a single post.
        assertEquals(15, backEnd.countEvents("spin"));
        assertEquals(1, backEnd.getBatches());

        // a short batch waits for its cooldown, or for a flush
        registry.createEvent("cash_out").put("eb_key1", 100).send();
        registry.createEvent("cash_out").put("eb_key1", 200).send();
        idle(5);
        // The 200 ms real sleep leaves time for any started send to land, so a count of zero means
        // no send began before the flush.
        Thread.sleep(200);
        assertEquals(0, backEnd.countEvents("cash_out"));
        AnalyticsEvents.flush();
        waitFor(() -> backEnd.countEvents("cash_out") == 2);
        waitFor(() -> cache.getTotalCount() == 0);
        backEnd.stop();
        assertEquals(2, backEnd.getBatches());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s, idling the main looper each turn so posted
     * callbacks run. It throws AssertionError if the condition still fails at the end.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }
}
