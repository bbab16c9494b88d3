// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd). loadAd fills at once.
// showAd opens a plain dialog (the "video") with a close button (android.R.id.closeButton); the video completes after
// VIDEO_MILLIS and only then rewards; closing earlier hides the ad without a reward. Callbacks run on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    public static long VIDEO_MILLIS = 5000;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = instances.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, instance);
        }
        instance.activity = activity;
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ad = new MaxAd(adUnitId);
            // Every load fills at once in this stub, so onAdLoadFailed is never called, whereas
            // MAX reports no-fill and network errors through it.
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        final MaxRewardedAdListener l = listener;
        ad = null;
        if (shown == null || activity == null || activity.isFinishing()) {
            handler.post(() -> l.onAdDisplayFailed(shown, -1));
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("Rewarded video ad");
        layout.addView(title);
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        final Runnable complete = () -> {
            title.setText("Rewarded video ad (finished)");
            l.onRewardedVideoCompleted(shown);
            l.onUserRewarded(shown, new MaxReward());
        };
        close.setOnClickListener(v -> {
            handler.removeCallbacks(complete);
            dialog.dismiss();
            l.onAdHidden(shown);
        });
        dialog.show();
        handler.post(() -> {
            l.onAdDisplayed(shown);
            l.onRewardedVideoStarted(shown);
        });
        handler.postDelayed(complete, VIDEO_MILLIS);
    }
}
