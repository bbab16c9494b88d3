/*
 * Exposes RewardFormat's formatters under a second class name, with formatMoney as the cash
 * formatter, and builds today's date number from the server time when known, else the device
 * clock.
 */
package unnamed;

import java.util.Calendar;

/** The reward texts under their other names, and the day number of the game's clock. */
public class Utils extends RewardFormat {
    public static String formatMoney(long value) {
        return formatUsd(value);
    }

    /** The local date as yyyyMMdd, by the server time once it is known. */
    public static int today() {
        Calendar calendar = Calendar.getInstance();
        if (GameHub.hub != null && GameHub.hub.serverTime > 0) {
            calendar.setTimeInMillis(GameHub.hub.serverTime * 1000L);
        }
        // Calendar months count from zero, hence the +1; the result is year times 10000 plus month
        // times 100 plus day, in the default time zone.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
