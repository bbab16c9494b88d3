/*
 * Drives the share-and-reward flow: it checks whether the flow may act now, opens its dialogs
 * through the page host, and relays results to listeners. init must run first; it builds the data
 * store, page host and loader, then registers two listeners with SessionManager, whose callbacks
 * are reposted through the page host before reaching handleCrossInfo, onFissionFinished or
 * handleRewardMap. Most entry points need a live activity, the enabled flag plus session state, no
 * full-screen ad and no loading indicator. handleRewardMap stores a pending reward that a later
 * successful finish reports, and onDestroy drops queued work.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.landetro.android.R;
import com.landetro.android.StringCipher;
import com.landetro.android.dialog.DialogBuilder;
import com.landetro.android.page.ShareActivateRewardDialog;
import com.landetro.android.page.ShareCrossInfoDialog;
import com.landetro.android.page.ShareFissionInfoDialog;
import com.landetro.android.page.ShareFissionRewardDialog;
import com.landetro.android.page.ShareSuccessDialog;
import com.landetro.android.views.RewardPicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseFissionController implements FissionController {
    /**
     * The tag for every log line of this class.
     */
    protected static final String logTag = StringCipher.decode("");
    /**
     * Created in init. Nearly every method returns early, with false, null or nothing, once
     * isActivityAlive reports that the activity is gone.
     */
    protected BaseAdHelper pageHost;
    /**
     * Part of both isFissionEnabled and isFissionAvailable. This class never assigns it, so it
     * stays false until other code sets it.
     */
    protected boolean enabled;
    /**
     * Wall-clock ms of the last start that tryStartFission accepted; 0 means none yet and skips
     * the throttle.
     */
    protected long lastCheckTime;
    protected List<FissionAnimationListener> animationListeners = new ArrayList();
    /**
     * The throttle window for tryStartFission: 20000 ms is 20 s, which init cuts to 2 s when
     * logging is enabled.
     */
    protected long timeoutMillis = 20000;
    /**
     * Static, so every instance shares one listener list; addListener keeps it free of equal
     * duplicates.
     */
    public static List<FissionStatusListener> fissionListeners = new ArrayList();
    protected FissionRequestListener shareRequestListener;
    protected FissionEventListener fissionEventListener;
    protected FissionLoader fissionLoader;
    protected FissionDataStore fissionDataStore;
    /**
     * The amount of the last reward dialog that handleRewardMap opened; the next successful finish
     * reports it and resets it to 0.
     */
    protected double pendingReward;

    public boolean canCollectReward() {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return false;
        }
        // Uses the active-state check rather than isFissionEnabled. Once no full-screen ad or
        // loading indicator is showing, the answer comes from SessionManager.showNext.
        if (isFissionAvailable()) {
            if (this.pageHost.isShowingFullScreenAd()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            } else if (LoadingManager.getInstance().isShowing()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            } else {
                boolean showNext = SessionManager.getInstance().showNext();
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return showNext;
            }
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
        return false;
    }

    private void registerCallbacks() {
        // Most handlers are reposted through pageHost, so they run later on the host's queue
        // rather than inside the SessionManager call; onSwitchChanged and the balance change run
        // on the calling thread instead.
        this.fissionEventListener = new FissionEventListener() {
            @Override
            public void onCrossInfo(final CrossInfo crossInfo) {
                BaseFissionController.this.pageHost.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchCrossInfo(crossInfo);
                    }
                });
            }

            @Override
            public void onSwitchChanged(boolean open) {
                BaseFissionController.this.notifyFissionSwitchChanged();
            }

            @Override
            public void onFinished(final boolean success, final int id, final String msg) {
                BaseFissionController.this.pageHost.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFinished(success, id, msg);
                    }
                });
            }

            @Override
            public void onRewardMap(final Map<Integer, FissionReward> map) {
                BaseFissionController.this.pageHost.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchRewardMap(map);
                    }
                });
                // The cache is cleared at once on the calling thread, before the posted
                // handleRewardMap runs.
                FissionCacheManager.getInstance().clear();
            }

            @Override
            public void onFissionRewardBalanceChange() {
                // Here this is the anonymous listener, not the controller.
                FissionEventDispatcher.notifyBalanceChanged(this);
            }

            private void dispatchCrossInfo(CrossInfo crossInfo) {
                BaseFissionController.this.handleCrossInfo(crossInfo);
            }

            private void dispatchRewardMap(Map<Integer, FissionReward> map) {
                BaseFissionController.this.handleRewardMap(map);
            }

            private void dispatchFinished(boolean success, int id, String msg) {
                BaseFissionController.this.onFissionFinished(success, id, msg);
            }
        };
        this.shareRequestListener = new FissionRequestListener() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFailed(int i, String str) {
                BaseFissionController.this.pageHost.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFailure();
                    }
                });
            }

            private void dispatchFailure() {
                // A failed share request only shows the share-failed toast; onRequestStart does
                // nothing.
                BaseFissionController.this.showToast(BaseFissionController.this.pageHost.activity.getString(R.string.share_fis_share_failed));
            }
        };
        SessionManager.getInstance().addListener(this.fissionEventListener);
        SessionManager.getInstance().setCallback(this.shareRequestListener);
    }

    @Override
    public void addListener(FissionStatusListener fissionStatusListener) {
        if (fissionStatusListener == null) {
            return;
        }
        if (fissionListeners == null) {
            fissionListeners = new ArrayList();
        }
        // Scanning by equals keeps one entry per listener. An exception during the scan is
        // swallowed, and the listener is then not added.
        Iterator<FissionStatusListener> it = fissionListeners.iterator();
        try {
            // Skip listeners that are already registered
            while (it.hasNext()) {
                FissionStatusListener next = it.next();
                if (next != null && next.equals(fissionStatusListener)) {
                    return;
                }
            }
            fissionListeners.add(fissionStatusListener);
        } catch (Exception unused) {
        }
    }

    /**
     * Protected, so instances come from subclasses, and init(activity) must be called before any
     * other method.
     */
    protected BaseFissionController() {
    }

    public boolean isFissionEnabled() {
        String str = StringCipher.decode("");
        boolean isAvailable = SessionManager.getInstance().isAvailable();
        // Enabled means SessionManager.isAvailable plus the flag, whereas isFissionAvailable below
        // uses isActive. Both log only when the answer is false.
        boolean fissionEnabled = isAvailable && this.enabled;
        if (!fissionEnabled && Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + this.enabled + StringCipher.decode("") + isAvailable);
        }
        return fissionEnabled;
    }

    public boolean isFissionAvailable() {
        String str = StringCipher.decode("");
        boolean isActive = SessionManager.getInstance().isActive();
        boolean fissionAvailable = isActive && this.enabled;
        if (!fissionAvailable && Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + this.enabled + StringCipher.decode("") + isActive);
        }
        return fissionAvailable;
    }

    public boolean tryShowFissionInfo(int mode) {
        String str = StringCipher.decode("") + mode + StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return false;
        }
        if (isFissionEnabled()) {
            if (this.pageHost.isShowingFullScreenAd()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            }
            // Unlike tryStartFission, this skips the loading check; the result is runIfAvailable's
            // answer for the info dialog, which is then shown with this mode.
            return this.pageHost.runIfAvailable(ShareFissionInfoDialog.class, new Runnable() {
                @Override
                public void run() {
                    BaseFissionController.this.showFissionInfoDialog(str, mode);
                }
            });
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
        return false;
    }

    public boolean tryStartFission() {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return false;
        }
        // The same three gates as canCollectReward, but with isFissionEnabled; only after them
        // does the throttle apply.
        if (isFissionEnabled()) {
            if (this.pageHost.isShowingFullScreenAd()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            } else if (LoadingManager.getInstance().isShowing()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            } else {
                long lastCheck = this.lastCheckTime;
                // Ignore repeated calls within timeoutMillis of the last accepted one
                if (lastCheck != 0) {
                    long elapsed = System.currentTimeMillis() - lastCheck;
                    // Math.abs also treats a clock set back within the window as too soon. Example
                    // with 20000 ms: last accepted at 100,000, a call at 115,000 gives 15,000 and
                    // is refused; a call at 121,000 gives 21,000, is accepted and becomes the new
                    // lastCheckTime.
                    if (Math.abs(elapsed) <= this.timeoutMillis) {
                        if (Logger.isEnabled()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(str);
                            sb.append(StringCipher.decode(""));
                            // Both times are logged in seconds, so 20000 ms shows as 20.0.
                            sb.append(this.timeoutMillis / 1000.0d);
                            sb.append(StringCipher.decode(""));
                            sb.append(elapsed / 1000.0d);
                            sb.append(StringCipher.decode(""));
                            Logger.d(logTag, sb.toString());
                        }
                        return false;
                    }
                }
                // Only accepted calls move lastCheckTime, so refused calls do not extend the
                // window.
                this.lastCheckTime = System.currentTimeMillis();
                SessionManager.getInstance().flushPending();
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return true;
            }
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
        return false;
    }

    public boolean showFissionRewardPicker() {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return false;
        }
        if (isFissionEnabled()) {
            if (this.pageHost.isShowingFullScreenAd()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            } else if (LoadingManager.getInstance().isShowing()) {
                if (Logger.isEnabled()) {
                    Logger.d(logTag, str + StringCipher.decode(""));
                }
                return false;
            } else {
                int sessionCount = SessionManager.getInstance().getSessionCount();
                // With no sessions there is nothing to pick, so no picker is built.
                if (sessionCount == 0) {
                    if (Logger.isEnabled()) {
                        Logger.d(logTag, str + StringCipher.decode(""));
                    }
                    return false;
                }
                // The picker is sized to the session count. Only the end of a pick acts, passing
                // the picked value to handleModeChange, and true comes back once the picker is
                // built.
                RewardPicker rewardPicker = new RewardPicker(this.pageHost.activity);
                rewardPicker.setCount(sessionCount);
                rewardPicker.setOnPickListener(new RewardPicker.OnPickListener() {
                    @Override
                    public void onPickStart(int i) {
                    }

                    @Override
                    public void onPickCancel(int i) {
                    }

                    @Override
                    public void onPickEnd(int i) {
                        BaseFissionController.this.handleModeChange(i);
                    }
                });
                return true;
            }
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
        return false;
    }

    public void handleModeChange(int mode) {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        // Maps the picked value to an info mode: 1 becomes 3 and any other value becomes 4, so 2
        // gives 4.
        tryShowFissionInfo(mode == 1 ? 3 : 4);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    @Override
    public void checkSuccessDialog() {
        if (this.fissionDataStore.isSuccessPending()) {
            // Waits 100 ms, then asks runIfAvailable to show the success dialog; the pending flag
            // is only read here, never cleared.
            this.pageHost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseFissionController.this.showSuccessDialogDeferred();
                }
            }, 100L);
        }
    }

    private void showSuccessDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this.pageHost.activity);
        // Shows the stored count and total, each passed through formatNumber.
        dialogBuilder.setSuccessInfo(BaseAdHelper.formatNumber(this.fissionDataStore.getCount()), BaseAdHelper.formatNumber(this.fissionDataStore.getTotal()));
        dialogBuilder.show(ShareSuccessDialog.class);
    }

    private void showToast(String str) {
        // Skips null or empty text and a dead activity, so callers need not check the string.
        if (this.pageHost.isActivityAlive() && !TextUtils.isEmpty(str)) {
            Toast.makeText(this.pageHost.activity, str, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleCrossInfo(CrossInfo crossInfo) {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        if (crossInfo == null) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + crossInfo.getId());
        }
        // The dialog needs the active state; otherwise the info is only logged and dropped.
        if (isFissionAvailable()) {
            this.pageHost.runIfAvailable(ShareCrossInfoDialog.class, new Runnable() {
                @Override
                public void run() {
                    BaseFissionController.this.showCrossInfoDialog(crossInfo, str);
                }
            });
        } else if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    public void onFissionFinished(boolean success, int id, String msg) {
        StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, StringCipher.decode("") + id + StringCipher.decode("") + success + StringCipher.decode("") + msg);
        }
        // Id 5 stops right after a warning: no listener is told, the loading indicator stays up
        // and pendingReward is kept for a later success.
        if (id == 5) {
            Logger.w(logTag, StringCipher.decode(""));
            return;
        }
        // An exception from one listener ends the loop for the rest but is swallowed, so the
        // indicator is still hidden.
        try {
            for (FissionStatusListener fissionStatusListener : fissionListeners) {
                if (fissionStatusListener != null) {
                    fissionStatusListener.onFissionFinished(success, id, msg);
                }
            }
        } catch (Exception unused) {
        }
        LoadingManager.getInstance().hide();
        if (success) {
            // The amount is read and cleared before notifying, so it is reported once; a second
            // success without a new reward map reports 0.
            double reward = this.pendingReward;
            this.pendingReward = 0.0d;
            notifyFissionReward(id, reward);
        }
    }

    public void handleRewardMap(Map<Integer, FissionReward> map) {
        final String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        if (map == null) {
            return;
        }
        // A full-screen ad drops the map before pendingReward is touched, so an earlier amount
        // survives.
        if (this.pageHost.isShowingFullScreenAd()) {
            if (Logger.isEnabled()) {
                Logger.d(logTag, str + StringCipher.decode(""));
            }
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + map.size());
        }
        // Reset before the enabled check, so a map that arrives while the flow is disabled still
        // clears an earlier amount.
        this.pendingReward = 0.0d;
        final boolean isFissionEnabled = isFissionEnabled();
        // Computed only for the log line below.
        final boolean isFissionAvailable = isFissionAvailable();
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + isFissionEnabled + StringCipher.decode("") + isFissionAvailable);
        }
        if (!isFissionEnabled) {
            return;
        }
        // Key 2 wins. With both 2 and 3 present, only the activate dialog opens and pendingReward
        // takes key 2's amount. Key 3 is used only when 2 is missing, and a map with neither key
        // leaves 0.
        final FissionReward fissionReward = map.get(2);
        if (fissionReward != null) {
            this.pendingReward = fissionReward.getAmount();
            this.pageHost.runIfAvailable(ShareActivateRewardDialog.class, new Runnable() {
                @Override
                public void run() {
                    BaseFissionController.this.showActivateRewardDialog(fissionReward, str);
                }
            });
            return;
        }
        final FissionReward fissionReward2 = map.get(3);
        if (fissionReward2 != null) {
            this.pendingReward = fissionReward2.getAmount();
            this.pageHost.runIfAvailable(ShareFissionRewardDialog.class, new Runnable() {
                @Override
                public void run() {
                    BaseFissionController.this.showFissionRewardDialog(fissionReward2, str);
                }
            });
        }
    }

    private void showFissionInfoDialog(String str, int mode) {
        ShareManager sessionManager = SessionManager.getInstance();
        FissionSession buildReport = sessionManager.buildReport();
        if (buildReport == null) {
            if (Logger.isEnabled()) {
                Logger.d(logTag, str + StringCipher.decode(""));
            }
            return;
        }
        // The balance is read before setAmount stores the new amount. The amount is stored as a
        // float, so values beyond about seven significant digits lose precision.
        double balance = this.fissionDataStore.getBalance();
        // Multiplying by 1.0d only widens the amount to double.
        double amount = buildReport.getAmount() * 1.0d;
        Logger.i(logTag, StringCipher.decode("") + amount);
        this.fissionDataStore.setAmount((float) amount);
        DialogBuilder dialogBuilder = new DialogBuilder(this.pageHost.activity);
        dialogBuilder.setFissionInfo(buildReport, mode, balance, amount);
        dialogBuilder.show(ShareFissionInfoDialog.class);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    private void showFissionRewardDialog(FissionReward fissionReward, String str) {
        DialogBuilder dialogBuilder = new DialogBuilder(this.pageHost.activity);
        dialogBuilder.setReward(fissionReward);
        dialogBuilder.show(ShareFissionRewardDialog.class);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    private void showActivateRewardDialog(FissionReward fissionReward, String str) {
        DialogBuilder dialogBuilder = new DialogBuilder(this.pageHost.activity);
        dialogBuilder.setReward(fissionReward);
        dialogBuilder.show(ShareActivateRewardDialog.class);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    private void showSuccessDialogDeferred() {
        this.pageHost.runIfAvailable(ShareSuccessDialog.class, new Runnable() {
            @Override
            public void run() {
                BaseFissionController.this.showSuccessDialog();
            }
        });
    }

    private void showCrossInfoDialog(CrossInfo crossInfo, String str) {
        DialogBuilder dialogBuilder = new DialogBuilder(this.pageHost.activity);
        dialogBuilder.setCrossInfo(crossInfo);
        dialogBuilder.show(ShareCrossInfoDialog.class);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    public void notifyFissionSwitchChanged() {
        for (FissionAnimationListener fissionAnimationListener : this.animationListeners) {
            // Reads availability, active state and level from SessionManager again for each
            // listener, so every listener sees current values.
            fissionAnimationListener.onFissionSwitchStateChange(SessionManager.getInstance().isAvailable(), SessionManager.getInstance().isActive(), SessionManager.getInstance().buildReport().getLevel());
        }
    }

    public void notifyIconAnimation(int status) {
        for (FissionAnimationListener fissionAnimationListener : this.animationListeners) {
            fissionAnimationListener.showIconAnimation(status);
        }
    }

    public void notifyFissionReward(int id, double amount) {
        if (Logger.isEnabled()) {
            Logger.d(logTag, StringCipher.decode("") + amount);
        }
        for (FissionAnimationListener fissionAnimationListener : this.animationListeners) {
            fissionAnimationListener.showFissionRewardAnimation(id, amount);
        }
    }

    @Override
    public void playIconAnimation() {
        int iconStatus = this.fissionDataStore.getIconStatus();
        // Status 0 means no animation; any other status goes to every animation listener.
        if (iconStatus == 0) {
            return;
        }
        notifyIconAnimation(iconStatus);
    }

    @Override
    public void onFissionResult(int count) {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + count);
        }
        if (isFissionAvailable()) {
            // Shows the loading indicator, passing 2000 ms, before handing the count to
            // setRetryCount.
            LoadingManager.getInstance().show(this.pageHost.activity, 2000L);
            SessionManager.getInstance().setRetryCount(count);
            if (Logger.isEnabled()) {
                Logger.d(logTag, str + StringCipher.decode(""));
            }
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    @Override
    public synchronized void refreshState() {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        SessionManager.getInstance().resetState();
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    @Override
    public void setFissionLevel(int level) {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + level);
        }
        // The level reaches SessionManager only in the active state; otherwise it is logged and
        // dropped.
        if (isFissionAvailable()) {
            SessionManager.getInstance().setLevel(level);
            if (Logger.isEnabled()) {
                Logger.d(logTag, str + StringCipher.decode(""));
            }
        } else if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    @Override
    public List<CrossInfo> getCrossInfos() {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            // null tells a dead activity apart from the empty list returned when the flow is not
            // active.
            return null;
        }
        List<CrossInfo> arrayList = new ArrayList<>();
        if (isFissionAvailable()) {
            // A copy, so callers can change the list without touching SessionManager's pending
            // list.
            arrayList = new ArrayList<>(SessionManager.getInstance().getPendingList());
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
        return arrayList;
    }

    @Override
    public boolean requestReward(FissionReward fissionReward, boolean showLoading) {
        String str = StringCipher.decode("");
        if (!this.pageHost.isActivityAlive()) {
            return false;
        }
        if (fissionReward == null) {
            return false;
        }
        // With no network, the user sees the network tip and nothing is requested.
        if (!NetworkUtil.isNetworkAvailable(this.pageHost.activity)) {
            showToast(this.pageHost.activity.getResources().getString(R.string.ji_network_tip));
            return false;
        }
        if (showLoading) {
            LoadingManager.getInstance().show(this.pageHost.activity, 5000L);
        }
        SessionManager.getInstance().handleResult(fissionReward);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode("") + fissionReward.toString());
        }
        // true only means the reward was handed to SessionManager, not that it was granted.
        return true;
    }

    @Override
    public void removeListener(FissionStatusListener fissionStatusListener) {
        if (fissionStatusListener == null) {
            return;
        }
        if (fissionListeners == null) {
            fissionListeners = new ArrayList();
        }
        try {
            Iterator<FissionStatusListener> it = fissionListeners.iterator();
            // Removes every equal entry through the iterator, so the scan can delete while it
            // walks; any exception is swallowed.
            while (it.hasNext()) {
                FissionStatusListener next = it.next();
                if (next != null && next.equals(fissionStatusListener)) {
                    it.remove();
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public FissionDataStore getDataStore() {
        return this.fissionDataStore;
    }

    @Override
    public BaseAdHelper getHost() {
        return this.pageHost;
    }

    @Override
    public void startFission(int mode) {
        String str = StringCipher.decode("") + mode + " ";
        if (!this.pageHost.isActivityAlive()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.d(logTag, str);
        }
        if (!NetworkUtil.isNetworkAvailable(this.pageHost.activity)) {
            showToast(this.pageHost.activity.getResources().getString(R.string.ji_network_tip));
            return;
        }
        String string = this.pageHost.activity.getString(R.string.share_fis_share_title, new Object[]{StringCipher.decode(""), StringCipher.decode("")});
        LoadingManager.getInstance().show(this.pageHost.activity, 1500L);
        // The mode, the handle from LoadingManager.attach and the formatted title go to
        // SessionManager.share while a 1500 ms loading indicator is up.
        SessionManager.getInstance().share(mode, LoadingManager.getInstance().attach(this.pageHost.activity), string);
        if (Logger.isEnabled()) {
            Logger.d(logTag, str + StringCipher.decode(""));
        }
    }

    public void init(Activity activity) {
        // The store and host come first, because registerCallbacks, which runs last, posts every
        // callback through pageHost.
        this.fissionDataStore = new FissionDataStore(activity.getApplicationContext());
        this.pageHost = new BaseAdHelper(activity);
        if (Logger.isEnabled()) {
            // With logging enabled, the 20 s throttle becomes 2 s.
            this.timeoutMillis = 2000L;
        }
        this.fissionLoader = new FissionLoader(activity.getApplicationContext());
        // The loader is started here and released in onDestroy.
        this.fissionLoader.start();
        registerCallbacks();
    }

    public void onDestroy() {
        try {
            Handler handler = this.pageHost.mainHandler;
            if (handler != null) {
                // Dropping every queued runnable stops reposted callbacks and delayed dialogs from
                // running after destroy.
                handler.removeCallbacksAndMessages(null);
                this.pageHost.mainHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A second call finds fissionLoader null, throws inside the try and has that exception
        // swallowed, so repeated calls change nothing.
        try {
            this.fissionLoader.release();
            this.fissionLoader = null;
            this.pageHost.activity = null;
        } catch (Exception unused) {
        }
    }
}
