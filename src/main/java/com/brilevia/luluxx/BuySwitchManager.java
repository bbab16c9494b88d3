/*
 * Runs one startup check that settles an int result code, which getSwitchResult reports once
 * isReady is true. startSwitchCheck resets state and then finishes at once: with 0 if an earlier
 * run was recorded in prefs, or with 1 if there is no network. Otherwise it requests the config
 * and arms a 5 s timeout (message 99). onSwitchResult, called back by ConfigManager, cancels that
 * timeout and finishes with 4 for a buy install with the reward switch on. In any other case it
 * arms a second timeout (message 100) that finishes with 5 or 3. Every path ends in
 * finishWithResult, which sends the analytics event and sets ready.
 */
package com.brilevia.luluxx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import unnamed.AnalyticsTracker;
import unnamed.ConfigManager;
import unnamed.EventBuilder;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PrefsFactory;
import unnamed.ScrollMode;
import unnamed.SharedPrefs;
import unnamed.SwitchCallback;

public class BuySwitchManager implements SwitchCallback {
    /**
     * Volatile together with the double-checked lock in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile BuySwitchManager instance;

    /**
     * Replaced by a new Handler in each networked startSwitchCheck; onSwitchResult looks at its
     * pending messages 99 and 100 to tell which timeouts have already fired.
     */
    private Handler timeoutHandler = new Handler();
    private long startTime; //开始获取开关时间
    private int switchResult; //开关请求结果 0，1，2，3，4，5
    /**
     * 是否完成请求ab测试配置
     */
    private boolean ready;
    /**
     * Set true at the start of a check and cleared only on the stored-flag path; the no-network
     * and request paths leave it true.
     */
    private boolean pending;

    private int requestId;
    private Context appContext;
    private SharedPrefs prefs;
    private boolean buySwitchStored;

    private BuySwitchManager() {
    }

    public static BuySwitchManager getInstance() {
        if (instance == null) {
            synchronized (BuySwitchManager.class) {
                if (instance == null) {
                    instance = new BuySwitchManager();
                }
            }
        }
        return instance;
    }


    public boolean isReady() {
        return ready;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * 记录开关结果并标记为完成
     */
    private void finishWithResult(int result) {
        // Result 0, from the stored-flag path, sends no "starup_enter" event; the seconds sent
        // with the event are capped at 15.
        if (result > 0) {
            trackEvent("starup_enter",
                    String.valueOf(result), elapsedSecondsCapped(15) + "");
        }
        // This can run more than once in one check: timeout 99 gives 2, and a config arriving
        // later can still give 4. The last call sets switchResult.
        switchResult = result;
        ready = true;
        if (Logger.isDebug()) {
            Logger.log("BuySwitchMagager", "status ready--time:" + elapsedSecondsCapped(100));
        }
    }

    public void startSwitchCheck(int requestId, final Context context) {
        if (Logger.isDebug()) {
            Logger.log("BuySwitchMagager", "start");
        }
        this.requestId = requestId;
        this.appContext = context.getApplicationContext();
        prefs = PrefsFactory.get(context);
        startTime = System.currentTimeMillis();
        pending = true;
        ready = false;
        switchResult = 0;
        // The flag is written true before the network check, so only the first call makes a real
        // check. Any later call that reads the stored true finishes with 0, even if the first
        // check failed.
        buySwitchStored = prefs.getBoolean("get_buy_switch", false);
        if (buySwitchStored) {
            pending = false;
            finishWithResult(0);
            return;
        } else {
            buySwitchStored = true;
            prefs.putBoolean("get_buy_switch", true);
        }
        trackEvent("starup_icon", "", "");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            //**网络异常**
            finishWithResult(1);
            if (Logger.isDebug()) {
                Logger.log("BuySwitchMagager", "network fail：time：" + elapsedSecondsCapped(100));
            }
            return;
        }
        // 99：获取时间超时，100：获取开关超时
        timeoutHandler = new Handler() {
            // The no-argument Handler binds to the calling thread's Looper, so startSwitchCheck
            // must run on a thread that has one, and both timeouts are handled on that thread.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 99:
                        trackEvent("starup_abtime",
                                String.valueOf(2), elapsedSecondsCapped(5) + "");
                        finishWithResult(2);
                        if (Logger.isDebug()) {
                            Logger.log("BuySwitchMagager", "get time ab fail：time：" + elapsedSecondsCapped(100));
                        }
                        break;
                    // Message 100 is armed only by onSwitchResult when the buy-plus-switch case
                    // did not hold, so it ends the wait once the capped load time has passed.
                    case 100:
                        // 买量安装记为 5，否则记为 3
                        int result = ScrollMode.get(appContext).isBuy() ? 5 : 3;
                        finishWithResult(result);
                        if (Logger.isDebug()) {
                            Logger.log("BuySwitchMagager", "get switch ab fail：time：" + elapsedSecondsCapped(100));
                        }
                        break;
                }
            }
        };
        // If the config callback does not come within 5000 ms, message 99 finishes the check with
        // 2.
        timeoutHandler.sendEmptyMessageDelayed(99, 5000L);
        ConfigManager.getInstance().requestConfig(requestId, this, true);
    }

    public int getSwitchResult() {
        return switchResult;
    }

    /**
     * 判断无网络的时候是否显示无网络dilaog
     *
     * @return 如果无网络显示无网络的dilaog 则返回true
     */
    public boolean showNetworkDialog(Activity activity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            return false;
        } else {
            new NetworkTipDialog(activity).show();
            return true;
        }
    }

    /**
     * An empty key sends nothing, and each empty value is left out, so "starup_icon" goes out with
     * no values.
     */
    private void trackEvent(String key, String value1, String value2) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        EventBuilder builder = AnalyticsTracker.getCache(key);
        if (!TextUtils.isEmpty(value1)) {
            builder.putString("eb_key1", value1);
        }
        if (!TextUtils.isEmpty(value2)) {
            builder.putString("eb_key2", value2);
        }
        builder.send();
    }

    /**
     * Counts whole seconds from startTime, plus one. 2500 ms gives 2500/1000 + 1 = 3, which a cap
     * of 15 leaves at 3; 20000 ms gives 21, which the cap cuts to 15.
     */
    private int elapsedSecondsCapped(int cap) {
        int result = (int) Math.abs(System.currentTimeMillis() - startTime) / 1000 + 1;
        return Math.min(result, cap);
    }

    @Override
    public void onSwitchResult(int remoteVersion, boolean success) {
        // A null config ends the callback with nothing changed, so the pending timeouts still
        // decide the result.
        SwitchConfig switchConfig = ConfigManager.getInstance().getConfig(requestId, SwitchConfig.class);
        if (switchConfig != null) {
            if (Logger.isDebug()) {
                Logger.log("BuySwitchMagager", "ab onSuccess：time：" + elapsedSecondsCapped(100) + "--content:" + switchConfig.toString() + "--isbuy:" + ScrollMode.get(appContext).isBuy() + "--mediasource:" + ScrollMode.get(appContext).getMediaSource() + "--compaign:" + ScrollMode.get(appContext).getCampaign());
            }
            // If hasMessages(99) is false, message 99 has already fired and finished with 2; only
            // the switch decision below then runs.
            if (timeoutHandler.hasMessages(99)) {//获取时间没超时，移除获取时间超时msg
                timeoutHandler.removeMessages(99);
                trackEvent("starup_abtime",
                        String.valueOf(1), elapsedSecondsCapped(5) + "");
                if (Logger.isDebug()) {
                    Logger.log("BuySwitchMagager", "get time ab success：time：" + elapsedSecondsCapped(100));
                }
            }
            if (ScrollMode.get(appContext).isBuy() && switchConfig.isRewardSwitchOn()) {//开关开
                timeoutHandler.removeMessages(100);
                finishWithResult(4);
                if (Logger.isDebug()) {
                    Logger.log("BuySwitchMagager", "get switch ab success：time：" + elapsedSecondsCapped(100));
                }
            } else {
                if (!timeoutHandler.hasMessages(100)) {
                    // The config's load time in seconds is capped at 15 s, so 8 gives 8000 ms and
                    // 20 gives 15000 ms. The hasMessages check keeps a repeated callback from
                    // arming a second timer.
                    long loadConfigTimeout = Math.min(15000L, switchConfig.getLoadTime() * 1000L);
                    timeoutHandler.sendEmptyMessageDelayed(100, loadConfigTimeout);
                }
            }
        }
    }
}
