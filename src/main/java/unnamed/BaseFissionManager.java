/*
 * Keeps the share state and passes the share server's answers on to listeners. init must run
 * first, because it sets the context and the store, and most entry points return early until it
 * has. applyState copies a state answer into the session and the store and works out the status.
 * It then tells event listeners about a switch change, a reward set they have not yet seen, and at
 * most one cross-promotion they have not yet seen. applyClaim updates the balance and asks for the
 * state again, while claimFailed queues the record for a later resend.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds the share state and hands the share server's answers to the listeners: the switch, new
 * rewards, cross-promotions and the outcome of each claim.
 */
public abstract class BaseFissionManager {
    /**
     * Upper bound used by checkReportSize; results beyond it are dropped from the front, oldest
     * first.
     */
    private static final int MAX_RESULTS = 100;
    protected FissionRequestListener callback;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final FissionSession session = new FissionSession();
    protected final Queue queue = new Queue();
    protected final ShareSender sender = new ShareSender(this);
    /**
     * Plain status listeners only get onStatusChanged; those that are also FissionEventListener
     * get the event callbacks too.
     */
    protected final List<FissionStatusListener> listeners = new ArrayList<>();
    protected final Counter counter = new Counter();
    /**
     * Stays null until init, and doubles as the initialized flag.
     */
    protected Context appContext;
    /** 0 closed or not known yet, 1 open, 2 open with a share link. */
    protected int status;
    /**
     * Stays null until init, yet applyState and applyClaim use it directly, so they rely on init
     * having run.
     */
    private FissionDataStore store;
    /**
     * Key of the reward set last delivered; clearing it makes the next non-empty set count as new.
     */
    private String shownRewards = "";
    private boolean day3Hidden;
    /**
     * Ids of cross-promotions already delivered; Set.add returning false is what skips repeats.
     */
    private final Set<Integer> shownCross = new HashSet<>();
    /** The listeners that heard the last state; one added since (a new activity's) hears the next one. */
    private List<FissionEventListener> told = new ArrayList<>();

    /**
     * Synchronized and guarded, so only the first call sets anything up; later calls are ignored
     * even with another context.
     */
    public synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        // Keeps the application context so the manager does not hold on to the caller's activity.
        appContext = context.getApplicationContext();
        ToastUtil.init(appContext);
        store = new FissionDataStore(appContext);
        session.setAppId(appContext.getPackageName());
        session.setUserId(store.getUserId());
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public boolean isAvailable() {
        // Statuses 1 and 2 both count as available.
        return status > 0;
    }

    public boolean isActive() {
        return status == 2;
    }

    /** Whether the free reward page leaves out its third day, as the server says. */
    public boolean isDay3Hidden() {
        return day3Hidden;
    }

    protected boolean isBusy() {
        return sender.isBusy();
    }

    protected void syncState() {
        // Iterates over a copy, so a listener that adds or removes listeners inside its callback
        // does not break the loop.
        for (FissionStatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(status);
        }
    }

    protected void checkReportSize() {
        List<InviteResult> results = session.getResults();
        // For example, with 103 results the loop removes index 0 three times and leaves the newest
        // 100.
        while (results.size() > MAX_RESULTS) {
            results.remove(0);
        }
    }

    /** Asks for the state again and shows its rewards and cross-promotions even if shown before. */
    public void resync() {
        if (!isInitialized()) {
            return;
        }
        // Clearing both markers makes the next applyState deliver the rewards and the first
        // pending cross-promotion again, even if unchanged.
        shownRewards = "";
        shownCross.clear();
        sender.resend(appContext);
    }

    public void reportShare() {
        if (!isInitialized()) {
            return;
        }
        // Counted locally before the send, whatever the send's outcome.
        counter.add();
        sender.reportShare(appContext);
    }

    /**
     * Only event listeners receive the outcome; plain status listeners are skipped.
     */
    public void dispatchResult(boolean success, int id, String msg) {
        for (FissionStatusListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof FissionEventListener) {
                ((FissionEventListener) listener).onFinished(success, id, msg);
            }
        }
    }

    /**
     * Builds a fresh list in registration order, used both to notify and to compare with told.
     */
    private List<FissionEventListener> eventListeners() {
        List<FissionEventListener> list = new ArrayList<>();
        for (FissionStatusListener listener : listeners) {
            if (listener instanceof FissionEventListener) {
                list.add((FissionEventListener) listener);
            }
        }
        return list;
    }

    /** The server's answer to a state, share or link request. */
    void applyState(JSONObject state) {
        // Missing keys read as false, "", 0 and 0.0.
        boolean open = state.optBoolean("open");
        String url = state.optString("url");
        double balance = state.optDouble("balance", 0);
        int count = state.optInt("count");
        session.setShareUrl(url);
        session.setCount(count);
        session.setTotal(state.optDouble("total", 0));
        session.setAmount(state.optDouble("inviteAmount", 0));
        session.setLevel(balance);
        day3Hidden = state.optBoolean("day3Hidden");
        // Closed gives 0 whatever the url; open with an empty url gives 1; open with a url gives
        // 2.
        int newStatus = !open ? 0 : url.isEmpty() ? 1 : 2;
        // Must run before the store setters below, since it compares against the stored values.
        // The list comparison makes a listener added since the last state count as a change, so it
        // hears onSwitchChanged.
        boolean changed = newStatus != status || balance != store.getBalance() || count != store.getCount() || !told.equals(eventListeners());
        told = eventListeners();
        status = newStatus;
        // For example, a stored count of 2 and a server count of 3 marks a success as pending; it
        // is not cleared here.
        if (count > store.getCount()) {
            store.setSuccessPending(true);
        }
        store.setCount(count);
        store.setTotal(session.getTotal());
        store.setBalance(balance);

        // The TreeMap orders rewards by id, so the same set always gives the same key whatever the
        // server order; a duplicate id keeps the last entry.
        Map<Integer, FissionReward> rewards = new TreeMap<>();
        JSONArray list = state.optJSONArray("rewards");
        for (int i = 0; list != null && i < list.length(); i++) {
            FissionReward reward = readReward(list.optJSONObject(i));
            rewards.put(reward.id, reward);
        }
        store.setIconStatus(rewards.isEmpty() ? 0 : 1);
        // Replaces the whole pending list; a missing array clears it.
        queue.setPending(readCross(state.optJSONArray("cross")));

        if (changed) {
            for (FissionEventListener listener : eventListeners()) {
                listener.onSwitchChanged(open);
            }
        }
        String key = rewardKey(rewards);
        // Delivered only when the key differs and the set is non-empty. shownRewards is updated
        // even for an empty set, so "5:100;" disappearing and coming back is delivered again.
        if (!key.equals(shownRewards) && !rewards.isEmpty()) {
            for (FissionEventListener listener : eventListeners()) {
                listener.onRewardMap(rewards);
            }
        }
        shownRewards = key;
        // Delivers only the first id not yet shown, then stops. With pending ids 7 and 8 and 7
        // already shown, 8 is delivered and the next call delivers nothing.
        for (PendingResult cross : queue.getPending()) {
            if (shownCross.add(cross.id)) {
                for (FissionEventListener listener : eventListeners()) {
                    listener.onCrossInfo(cross);
                }
                break;
            }
        }
    }

    /** The server's answer to a claim. */
    void applyClaim(JSONObject answer) {
        boolean ok = answer.optBoolean("ok");
        int id = answer.optInt("id");
        if (ok) {
            // If the answer has no balance, the current level is kept.
            session.setLevel(answer.optDouble("balance", session.getLevel()));
            store.setBalance(session.getLevel());
        }
        // The order id goes out as the message; it is "" when absent.
        dispatchResult(ok, id, answer.optString("orderId"));
        if (ok) {
            for (FissionEventListener listener : eventListeners()) {
                listener.onFissionRewardBalanceChange();
            }
            // Clearing the key and requesting the state again delivers the updated reward map even
            // if its key is unchanged.
            shownRewards = "";
            sender.resend(appContext);
        }
    }

    /** A claim that did not reach the server: it is kept to be sent again. */
    void claimFailed(InviteRecord record) {
        List<InviteRecord> failed = new ArrayList<>();
        // Wrapped in a list to fit addFailed; listeners hear a failure with an empty message.
        failed.add(record);
        queue.addFailed(failed);
        dispatchResult(false, record.getId(), "");
    }

    /** The server's answer to a finished or cancelled cross-promotion. */
    void applyCross(JSONObject answer) {
        JSONObject reward = answer.optJSONObject("reward");
        // Without a reward object the answer is ignored.
        if (reward != null) {
            FissionCacheManager.getInstance().showCrossReward(readReward(reward));
        }
    }

    /**
     * Expects a non-null object; missing fields become 0 or "".
     */
    static FissionReward readReward(JSONObject json) {
        FissionReward reward = new FissionReward();
        reward.id = json.optInt("id");
        reward.status = json.optInt("status");
        reward.amount = json.optLong("amount");
        reward.orderId = json.optString("orderId");
        reward.baseDays = json.optInt("baseDays");
        reward.bonusDays = json.optInt("bonusDays");
        return reward;
    }

    private static List<PendingResult> readCross(JSONArray list) {
        List<PendingResult> result = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            PendingResult cross = new PendingResult();
            cross.id = json.optInt("id");
            cross.status = json.optInt("status");
            cross.amount = json.optLong("amount");
            cross.title = json.optString("title");
            cross.coverUrl = json.optString("cover");
            cross.videoUrl = json.optString("video");
            result.add(cross);
        }
        return result;
    }

    /**
     * Built from id and amount only, so a change of status alone keeps the key. For example, {3
     * with amount 50, 9 with amount 200} gives "3:50;9:200;".
     */
    private static String rewardKey(Map<Integer, FissionReward> rewards) {
        StringBuilder key = new StringBuilder();
        for (FissionReward reward : rewards.values()) {
            key.append(reward.id).append(':').append(reward.amount).append(';');
        }
        return key.toString();
    }

    /**
     * Cross-promotions the server holds for the player, and claims that did not reach the server.
     */
    protected static class Queue {
        /**
         * Cross-promotions, replaced wholesale by setPending.
         */
        private final List<PendingResult> pending = new ArrayList<>();
        /**
         * Claims waiting for restore.
         */
        private final List<InviteRecord> failed = new ArrayList<>();
        /**
         * Claims moved here by restore and handed out once by takeResend.
         */
        private final List<InviteRecord> resend = new ArrayList<>();
        private int level;
        /**
         * Cap on resend applied by restore.
         */
        private int retryLimit = 3;

        public synchronized int getSize() {
            return pending.size();
        }

        public synchronized void setPending(List<PendingResult> list) {
            pending.clear();
            pending.addAll(list);
        }

        /**
         * Returns a copy, so callers iterate without holding the lock.
         */
        public synchronized List<PendingResult> getPending() {
            return new ArrayList<>(pending);
        }

        public synchronized PendingResult poll() {
            return pending.isEmpty() ? null : pending.remove(0);
        }

        public synchronized void addFailed(List<InviteRecord> records) {
            failed.addAll(records);
        }

        /**
         * Moves every failed record to resend, then trims from the front. With a limit of 3, one
         * record already waiting and 4 newly failed, the 5 records shrink to the newest 3.
         */
        public synchronized void restore() {
            resend.addAll(failed);
            failed.clear();
            while (resend.size() > retryLimit) {
                resend.remove(0);
            }
        }

        /**
         * Empties resend, so each record is handed out once.
         */
        public synchronized List<InviteRecord> takeResend() {
            List<InviteRecord> list = new ArrayList<>(resend);
            resend.clear();
            return list;
        }

        /**
         * Leaves level and retryLimit as they are.
         */
        public synchronized void reset() {
            pending.clear();
            failed.clear();
            resend.clear();
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setRetryLimit(int retryLimit) {
            this.retryLimit = retryLimit;
        }
    }

    /** Shares made since the count was last cleared. */
    protected static class Counter {
        private int count;

        /**
         * Synchronized so that concurrent shares do not lose increments.
         */
        public synchronized void add() {
            count++;
        }

        public synchronized void clear() {
            count = 0;
        }

        public synchronized int getCount() {
            return count;
        }
    }
}
