/*
 * Keeps one hub that files each stored event into one of three groups by kind and drives their
 * uploads from timers on the main thread. Both add and flush call schedule. schedule cancels every
 * pending timer and, unless a group is in the middle of an upload, posts one timer for each group
 * that has a count and a delay that is not negative. While flushing, every delay is 0. Only one
 * group uploads at a time. It reports back through handleSuccess or handleFailure, then calls
 * finishSuccess, which schedules the next round, or finishFailure, which waits.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Batching of the sent events: stores them (AdCache) by kind and lets the kind's group post them
 * when it is due, one group at a time; posted events leave the store, failed ones count a retry.
 */
public class AnalyticsHub {
    private static AnalyticsHub instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdPreloader firstGroup;
    private final IntervalGroup intervalGroup;
    private final RewardSlotGroup quickGroup;
    private final List<ScreenSessionTracker> sessions = new ArrayList<>();
    private BasePresenter running;
    private boolean flushing;
    private boolean lastLoadOk = true;

    private AnalyticsHub(Context context) {
        this.context = context;
        // Set before the groups are built, so getInstance already returns this hub while their
        // constructors run.
        instance = this;
        firstGroup = new AdPreloader(context, this);
        intervalGroup = new IntervalGroup(context, this);
        quickGroup = new RewardSlotGroup(context, this);
    }

    static synchronized AnalyticsHub init(Context context) {
        // Later calls return the first hub and ignore their context; only the application context
        // is kept, so no activity is held.
        return instance != null ? instance : new AnalyticsHub(context.getApplicationContext());
    }

    public static AnalyticsHub getInstance() {
        return instance;
    }

    public AdCache getAdCache() {
        return AdCache.getInstance(context, true);
    }

    void add(SessionEvent type, JSONObject json) {
        if (type == SessionEvent.PRIMARY) {
            firstGroup.saveConfig(json);
        } else if (type == SessionEvent.REWARD_AD) {
            quickGroup.saveState(json);
        } else {
            intervalGroup.saveState(json);
        }
        schedule();
    }

    /** Posts every stored event now. */
    public void flush() {
        flushing = true;
        schedule();
    }

    private void schedule() {
        // Dropping every timer first makes each add restart the delays from now, and no group is
        // left with two timers.
        handler.removeCallbacksAndMessages(null);
        if (running != null) {
            return;
        }
        // Example: while flushing, every group with a count above 0 gets a 0 ms timer. The first
        // timer to fire runs its group, and the others find running set and return. Those groups
        // are posted again after finishSuccess.
        boolean any = post(firstGroup, flushing ? 0 : firstGroup.getNextDelay(), firstGroup.getCount());
        any |= post(intervalGroup, flushing ? 0 : intervalGroup.getCooldownMillis(), intervalGroup.getQuota());
        any |= post(quickGroup, flushing ? 0 : quickGroup.getCooldownMillis(), quickGroup.getQuota());
        // The flag is cleared only when nothing was posted, so a flush carries on through repeated
        // finishSuccess rounds until no group has work.
        if (!any) {
            flushing = false;
        }
    }

    private boolean post(final BasePresenter group, long delay, int count) {
        // A negative delay or a count of zero or less means the group has nothing due, so no timer
        // is posted.
        if (delay < 0 || count <= 0) {
            return false;
        }
        handler.postDelayed(() -> run(group), delay);
        return true;
    }

    private void run(BasePresenter group) {
        if (running != null) {
            return;
        }
        running = group;
        group.pending = true;
        // Each group starts its own load. A false result means nothing started, so the running
        // slot and the pending mark are released at once.
        boolean started = group == firstGroup ? firstGroup.loadItems()
                : group == intervalGroup ? intervalGroup.tryFill() : quickGroup.tryFill();
        if (!started) {
            running = null;
            group.clearPending();
        }
    }

    void handleSuccess(List<ResultItem> results) {
        getAdCache().removeAll(records(results));
    }

    void handleFailure(List<ResultItem> results) {
        getAdCache().increaseRetryCounts(records(results));
    }

    private static List<SessionRecord> records(List<ResultItem> results) {
        List<SessionRecord> list = new ArrayList<>();
        for (ResultItem item : results) {
            // Every result must be a SessionRecord; any other type throws ClassCastException here.
            list.add((SessionRecord) item);
        }
        return list;
    }

    void finishSuccess() {
        running = null;
        schedule();
    }

    /** A failed post waits for the next event or flush. */
    void finishFailure() {
        running = null;
        // Clearing the flush as well means the next add uses the normal delays instead of 0 ms.
        flushing = false;
    }

    void setLoadResult(boolean ok) {
        lastLoadOk = ok;
    }

    public boolean isLastLoadOk() {
        return lastLoadOk;
    }

    void resumeSession(ScreenSessionTracker session) {
        // There is no duplicate check, so a session added twice is listed twice, and each remove
        // drops one entry.
        sessions.add(session);
    }

    void pauseSession(ScreenSessionTracker session) {
        // A paused session stays in the list, but its events are posted at once.
        flush();
    }

    void stopSession(ScreenSessionTracker session) {
        sessions.remove(session);
        flush();
    }

    void endSession(ScreenSessionTracker session) {
        sessions.remove(session);
        flush();
    }

    void remove(ScreenSessionTracker session) {
        sessions.remove(session);
    }
}
