/*
 * Gives static entry points into AdManager's slots. createSlot records a name for an id and makes
 * the slot, while getLoader and getByName wrap loading and showing as Triggers. Config and Tracker
 * are single lazily made instances shared by the whole app.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads as the app's lifecycle sees them: the slots of AdManager by id and name, their loading
 * and showing, the settings, and the tracker of the time spent in the app.
 */
public class AdService {
    public interface Trigger {
        void trigger();
    }

    /**
     * Maps name to id and is filled only by createSlot; a later createSlot with the same name
     * replaces the id.
     */
    private static final Map<String, Integer> names = new HashMap<>();
    private static Config config;
    private static Tracker tracker;

    public static synchronized Config getConfig() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    public static synchronized AdSlot findSlot(int id, String name) {
        // Looks up by id alone and returns null while the id has no slot; the name plays no part.
        AdContext context = AdManager.getInstance().getContext(id);
        return context instanceof AdSlot ? (AdSlot) context : null;
    }

    public static synchronized AdSlot createSlot(int id, String name) {
        names.put(name, id);
        // The cast holds because AdManager.getAd only ever stores AdSlot instances.
        return (AdSlot) AdManager.getInstance().getAd(id);
    }

    /** Loads the slot. */
    public static Trigger getLoader(int id, String name) {
        // Each run goes through createSlot, so the name is recorded and the slot is created on
        // first use and reused afterwards.
        return () -> createSlot(id, name).load();
    }

    /** Shows the slot made under this name, where it has an ad loaded. */
    public static synchronized Trigger getByName(String name) {
        // The id is looked up now, not when the trigger runs, so the returned trigger never sees a
        // name that is registered later.
        Integer id = names.get(name);
        return () -> {
            AdContext slot = id == null ? null : AdManager.getInstance().getContext(id);
            // When the name is unknown, the slot is missing or no ad is ready, the trigger does
            // nothing.
            if (slot != null && slot.isReady()) {
                slot.show(null);
            }
        };
    }

    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public static class Config {
        private SharedPrefs settings;

        // no activity filter is configured: the callers take their own
        public ActivityFilter getActivityFilter() {
            return null;
        }

        public synchronized SharedPrefs getSettings() {
            if (settings == null) {
                Context context = AdsContext.getAppContext();
                // Opened once, on first use, under the name ad_service with the app context.
                settings = PrefsFactory.open(context, "ad_service");
            }
            return settings;
        }
    }

    /** The time spent in the foreground. */
    public static class Tracker {
        /**
         * Zero means not in the foreground; resume sets it and pause clears it.
         */
        private long resumedAt;
        private long foregroundMillis;

        public synchronized void resume() {
            resumedAt = System.currentTimeMillis();
        }

        public synchronized void pause() {
            // A pause without a resume adds nothing. For example, a resume at 1000 ms and a pause
            // at 4000 ms add 3000 ms.
            if (resumedAt > 0) {
                foregroundMillis += System.currentTimeMillis() - resumedAt;
                resumedAt = 0;
            }
        }

        public synchronized long getForegroundMillis() {
            // A running interval is included, so the total grows while the app stays resumed; a
            // second resume without a pause restarts that interval from now.
            return foregroundMillis + (resumedAt > 0 ? System.currentTimeMillis() - resumedAt : 0);
        }
    }
}
