/*
 * Gives the game's idea of now, preferring the server time held by GameHub.hub, and derives local
 * day boundaries, date numbers and duration texts from it. now and nowSeconds feed dayStart, and
 * startOf and endOf work in seconds through a Calendar in the device's default time zone. The rest
 * parse comma lists, roll chances out of ten thousand and pass amount formatting on to
 * RewardFormat.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock, day and duration helpers, with the list parsing and prize texts of the scratch cards.
 * now() is in milliseconds; the game's server time (GameContext.baseTime) is in seconds.
 */
public class TimeUtil {
    /** The game's clock: the server time once the game knows it, else the device's. */
    public static long now() {
        GameContext hub = GameHub.hub;
        // serverTime is in seconds, so it is scaled to milliseconds; a hub that is missing or has
        // a time of zero or less falls back to the device clock.
        return hub != null && hub.serverTime > 0 ? hub.serverTime * 1000L : System.currentTimeMillis();
    }

    public static long nowSeconds() {
        return now() / 1000L;
    }

    /** The local date as yyyyMMdd. */
    public static int today() {
        // Goes through Utils.today, which reads the same server time, so day numbers and now()
        // agree.
        return Utils.today();
    }

    /** Seconds of today's local midnight. */
    public static long dayStart() {
        return startOf(nowSeconds());
    }

    /** Seconds of the local midnight that starts the day of the given seconds. */
    public static long startOf(long seconds) {
        // The Calendar uses the device's default time zone, so "midnight" here is local, not UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /** Seconds of the local midnight that ends the day of the given seconds. */
    public static long endOf(long seconds) {
        return startOf(seconds) + 86400L;
    }

    /** A date in milliseconds by a SimpleDateFormat pattern, e.g. "MM-dd". */
    public static String format(long millis, String pattern) {
        // Locale.US keeps digits and month names the same on every device.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * A duration in seconds: D, H, M and S in the pattern become the days, hours, minutes and
     * seconds (two digits but the days), e.g. 93780 with "Dd:Hh:Mm" gives "1d:02h:03m".
     */
    public static String format(int seconds, String pattern) {
        // Negative durations show as zero, e.g. -5 with "Mm:Ss" gives "00m:00s".
        if (seconds < 0) seconds = 0;
        StringBuilder sb = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                // Days are not capped, while hours wrap at 24 and minutes and seconds at 60.
                case 'D': sb.append(seconds / 86400); break;
                case 'H': sb.append(String.format(Locale.US, "%02d", seconds / 3600 % 24)); break;
                case 'M': sb.append(String.format(Locale.US, "%02d", seconds / 60 % 60)); break;
                case 'S': sb.append(String.format(Locale.US, "%02d", seconds % 60)); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** "1,20,40" as a list of numbers; null or blank gives an empty list. */
    public static Array<Integer> parseList(String str) {
        Array<Integer> list = new Array<>();
        if (str == null) return list;
        // Empty pieces are skipped, so "1,,20 " gives [1, 20]; a piece that isn't a number throws
        // NumberFormatException.
        for (String s : str.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) list.add(Integer.parseInt(s));
        }
        return list;
    }

    /** True with a chance of chance in ten thousand. */
    public static boolean rollChance(int chance) {
        // MathUtils.random(9999) returns 0 to 9999 inclusive, so 0 never passes, 10000 always
        // passes and 2500 passes a quarter of the time.
        return MathUtils.random(9999) < chance;
    }

    public static String formatValue(long value, int rewardType) {
        return RewardFormat.format(value, rewardType);
    }

    /** Cash, counted in ten-thousandths of a dollar. */
    public static String formatWan(long value) {
        return RewardFormat.formatUsd(value);
    }

    public static String formatMoney(long value) {
        return RewardFormat.formatGold(value);
    }
}
