package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrphanHelpersTest {

    @Test
    public void rangesClampAndCount() {
        assertEquals(5, RangeUtils.coerceIn(9, 0, 5));
        assertEquals(0, RangeUtils.coerceIn(-3, 0, 5));
        assertEquals(4, RangeUtils.coerceAtMost(7, 4));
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
        assertEquals(2, counter.getDailyCount(AdSource.MAX));
        assertEquals(0, counter.getDailyCount(AdSource.UNITY));
        assertEquals(2, counter.getTotal(3));
    }

    @Test
    public void adIntervalsFollowTheSourcesCycle() {
        assertEquals(60 * 60 * 1000L, IntervalCalculator.calculateInterval(AdSource.MAX));
        assertEquals(30 * 24 * 60 * 60 * 1000L, IntervalCalculator.calculateInterval(AdSource.UNITY));
        assertEquals(45 * 60 * 1000L, IntervalCalculator.calculateInterval(AdSource.UNKNOWN));
    }

    @Test
    public void anExpiringTimerCountsDownToItsExpiry() {
        long expiry = System.currentTimeMillis() + 60_000;
        ExpiringTimer timer = new ExpiringTimer(60f, expiry);
        timer.update();
        assertTrue(timer.remainingTime > 59_000 && timer.remainingTime <= 60_000);
        assertEquals(timer.currentTime, timer.getTime());
    }

    @Test
    public void aLambdaShowsItsFunctionType() {
        assertEquals("unnamed.SerializableLambda<java.lang.String>", new SerializableLambda<String>(0) {
        }.toString());
    }
}
