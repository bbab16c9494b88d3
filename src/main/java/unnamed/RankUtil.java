/*
 * Static time and gold helpers for the leaderboard. getNow prefers GameHub.hub.serverTime, taken
 * as seconds and scaled to milliseconds. It falls back to the device clock while the hub is null
 * or the server time is not positive. The period and midnight methods build on getNow and use the
 * device's default time zone.
 */
package unnamed;

import java.util.Calendar;

/**
 * The leaderboard's clock and numbers: a day is ranked in eight periods of three hours, by the
 * game's clock (the server time once it is known).
 */
public class RankUtil {
    public static final int PERIOD_HOURS = 3;

    public static long getNow() {
        if (GameHub.hub != null && GameHub.hub.serverTime > 0) {
            return GameHub.hub.serverTime * 1000L;
        }
        return System.currentTimeMillis();
    }

    public static long getNowSeconds() {
        return getNow() / 1000L;
    }

    /** The period of today that runs now, counted from 0 at midnight. */
    public static int getCurrentPeriodIndex() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getNow());
        // Example: 14:20 gives 14 / 3 = period 4, and 23:59 gives period 7, the last of the day.
        return calendar.get(Calendar.HOUR_OF_DAY) / PERIOD_HOURS;
    }

    /** When the last ranking day ended: today's midnight, in seconds. */
    public static long getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getNow());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /** Gold rounded down to a hundred, as the board shows robots' gold. */
    public static long scaleGold(long gold) {
        // Integer division truncates toward zero, so 1299 gives 1200 and -150 gives -100.
        return gold / 100 * 100;
    }

    public static String formatGold(long gold) {
        return Utils.formatGold(gold);
    }
}
