/*
 * Keeps in-memory counts of share-page events keyed by name, and logs each event when logging is
 * on. The static map lives only as long as the process. Each public report method builds a fixed
 * or numbered name, so reportClaim(3) counts "free_claim_3".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts what the player does on the share pages, by event name.
 */
public class ShareStatistics {
    private static final Map<String, Integer> counts = new HashMap<>();

    private static void report(String event) {
        // Both report and getCount lock the map, so counts made from different threads are not
        // lost.
        synchronized (counts) {
            counts.merge(event, 1, Integer::sum);
        }
        if (Logger.isEnabled()) {
            Logger.d("ShareStatistics", event);
        }
    }

    public static int getCount(String event) {
        synchronized (counts) {
            // An event that was never reported reads as 0.
            return counts.getOrDefault(event, 0);
        }
    }

    public static void reportClaim(int days) {
        report("free_claim_" + days);
    }

    public static void reportShowDays(int days) {
        report("free_show_" + days);
    }

    public static void reportActivateClick() {
        report("activate_click");
    }

    public static void reportCloseClick() {
        report("activate_close");
    }

    public static void reportShowActivate() {
        report("activate_show");
    }

    public static void reportOkClick() {
        report("cross_reward_click");
    }

    public static void reportCrossCloseClick() {
        report("cross_reward_close");
    }

    public static void reportShowReward() {
        report("cross_reward_show");
    }

    public static void reportShowInfo(int id) {
        report("cross_show_" + id);
    }

    public static void reportCancel(int id) {
        report("cross_cancel_" + id);
    }

    public static void reportCrossComplete(int id) {
        report("cross_complete_" + id);
    }
}
