// Stand-in for the ironSource SDK facade (com.ironsource.mediationsdk.IronSource): init succeeds, every load fills at once.
// A demand-only interstitial shows a plain dialog with a close button (android.R.id.closeButton); a rewarded video
// plays to its end at once (opened, started, ended, rewarded, closed). Callbacks run on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT {REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER}

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Activity activity;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static final Set<String> readyInstances = new HashSet<>();
    private static boolean rewardedVideoAvailable;
    private static int interstitialShows;

    /**
     * Only the activity is kept here; the app key and ad units are ignored, unlike ironSource,
     * which initializes the SDK with them.
     */
    public static void initISDemandOnly(Activity act, String appKey, AD_UNIT... units) {
        activity = act;
    }

    public static void init(Activity act, String appKey, AD_UNIT... units) {
        activity = act;
        for (AD_UNIT unit : units) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                handler.post(() -> {
                    rewardedVideoAvailable = true;
                    if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                });
            }
        }
    }

    public static void onResume(Activity act) {
        activity = act;
    }

    /**
     * Does nothing in this stub, unlike ironSource, where it reports that the activity has paused.
     */
    public static void onPause(Activity act) {
    }

    /**
     * Ignored here, unlike ironSource, which tracks network state changes when asked.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(String instanceId) {
        handler.post(() -> {
            readyInstances.add(instanceId);
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInstances.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        final ISDemandOnlyInterstitialListener l = interstitialListener;
        if (!readyInstances.remove(instanceId) || activity == null || activity.isFinishing()) {
            handler.post(() -> l.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show")));
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("Interstitial ad");
        layout.addView(title);
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            l.onInterstitialAdClosed(instanceId);
        });
        dialog.show();
        handler.post(() -> l.onInterstitialAdOpened(instanceId));
    }

    /**
     * Only counts the call in this stub, unlike ironSource, which shows a loaded interstitial.
     */
    public static void showInterstitial() {
        interstitialShows++;
    }

    public static int getInterstitialShows() {
        return interstitialShows;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        final RewardedVideoListener l = rewardedVideoListener;
        if (l == null) {
            return;
        }
        rewardedVideoAvailable = false;
        handler.post(() -> {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(new Placement());
            l.onRewardedVideoAdClosed();
        });
    }
}
