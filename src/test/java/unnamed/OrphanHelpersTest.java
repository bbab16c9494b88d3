/*
 * Covers loosely related helpers with one test each: RangeUtils clamping and progressions,
 * StatsCounter per-source daily counts, IntervalCalculator intervals, ExpiringTimer countdown and
 * SerializableLambda toString. It also covers an SdkInitializer that reads a package list from the
 * stored remote config, and IronSourceInterstitialWrapper. The initializer does its work on
 * ThreadUtil's worker, so drainWorker queues a marker task and waits for it before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.ironsource.mediationsdk.IronSource;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrphanHelpersTest {

    @Test
    public void rangesClampAndCount() {
        // 9 lies above 0..5 and -3 below it, so each is clamped to the nearer bound. coerceAtMost
        // caps only from above, turning 7 into 4.
        assertEquals(5, RangeUtils.coerceIn(9, 0, 5));
        assertEquals(0, RangeUtils.coerceIn(-3, 0, 5));
        assertEquals(4, RangeUtils.coerceAtMost(7, 4));
        // downTo runs from 5 down to 2 with step -1, both ends included. rangeUntil leaves out its
        // end, so 3 until 10 ends at 9, and an end of Integer.MIN_VALUE leaves no value below it,
        // giving an empty range.
        IntProgression down = RangeUtils.downTo(5, 2);
        assertEquals(5, down.getFirst());
        assertEquals(2, down.getLast());
        assertEquals(-1, down.getStep());
        assertEquals(9, RangeUtils.rangeUntil(3, 10).getLast());
        assertTrue(RangeUtils.rangeUntil(3, Integer.MIN_VALUE).isEmpty());
    }

    @Test
    public void showCountsAreKeptPerSource() {
        // the keys of the cycles are hidden strings, blank here, so the cycles share their counts
        StatsCounter counter = StatsCounter.getInstance(RuntimeEnvironment.getApplication());
        counter.recordDaily(AdSource.MAX, new StatRecord(3));
        counter.recordDaily(AdSource.MAX, new StatRecord(3));
        // Two MAX records give a daily count of 2 while UNITY stays at 0, and getTotal(3) is 2,
        // matching the two StatRecord(3) entries.
        assertEquals(2, counter.getDailyCount(AdSource.MAX));
        assertEquals(0, counter.getDailyCount(AdSource.UNITY));
        assertEquals(2, counter.getTotal(3));
    }

    @Test
    public void adIntervalsFollowTheSourcesCycle() {
        // All in milliseconds: one hour for MAX, thirty days for UNITY and 45 minutes for UNKNOWN.
        assertEquals(60 * 60 * 1000L, IntervalCalculator.calculateInterval(AdSource.MAX));
        assertEquals(30 * 24 * 60 * 60 * 1000L, IntervalCalculator.calculateInterval(AdSource.UNITY));
        assertEquals(45 * 60 * 1000L, IntervalCalculator.calculateInterval(AdSource.UNKNOWN));
    }

    @Test
    public void anExpiringTimerCountsDownToItsExpiry() {
        long expiry = System.currentTimeMillis() + 60_000;
        ExpiringTimer timer = new ExpiringTimer(60f, expiry);
        timer.update();
        // The expiry is 60 s ahead, so right after update the remaining time lies above 59,000 and
        // at most 60,000 ms. The lower bound leaves up to a second for the test's own delay.
        assertTrue(timer.remainingTime > 59_000 && timer.remainingTime <= 60_000);
        assertEquals(timer.currentTime, timer.getTime());
    }

    @Test
    public void aLambdaShowsItsFunctionType() {
        // The anonymous subclass with type argument String prints its generic superclass type,
        // package and type argument included.
        assertEquals("unnamed.SerializableLambda<java.lang.String>", new SerializableLambda<String>(0) {
        }.toString());
    }

    @Test
    public void theAnyThinkProviderExcludesInstalledPackagesAndInitsOnce() throws Exception {
        // the rule name is a hidden string, blank here
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsContext.setActivity(activity);
        String own = activity.getPackageName();
        // The stored config lists the app's own package twice plus a package that isn't installed.
        // The assert expects a single copy of the own package, so the provider keeps only
        // installed packages, once each.
        activity.getSharedPreferences("remote_config", 0).edit().putString("config", "{\"rules\":{\"\":"
                + "{\"packages\":[\"" + own + "\",\"" + own + "\",\"not.installed\"]}}}").commit();
        ConfigManager.init(activity);
        SdkInitializer provider = new SdkInitializer() {
        };
        // startInit is called twice, yet the log check expects just one Ads line ending in false,
        // so the second call doesn't start the init again.
        provider.startInit();
        drainWorker();
        provider.startInit();
        drainWorker();
        assertEquals(Collections.singletonList(own), ATSDK.getExcludeMyOfferPkgList());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.endsWith("false")).count());
    }

    /**
     * The marker goes onto the worker after the provider's work. The test relies on it running
     * only after that work, and it fails if the latch isn't counted down within five seconds.
     */
    private static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.runOnWorker(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void theIronSourceWrapperShowsAnInterstitial() {
        int before = IronSource.getInterstitialShows();
        // Reading the show counter before and after keeps the check valid whatever earlier tests
        // in the same process did.
        new IronSourceInterstitialWrapper(null).showInterstitial();
        assertEquals(before + 1, IronSource.getInterstitialShows());
    }
}
