// Stand-in for AppLovin's classic rewarded video (com.applovin.adview.AppLovinIncentivizedInterstitial):
// preload fills at once; show plays a video that completes at once (begin, verified reward, end, hidden), on the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinAd ad;
    private String userIdentifier;

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        // The zone id and SDK instance are ignored here, so every zone behaves the same.
        return new AppLovinIncentivizedInterstitial();
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public void preload(AppLovinAdLoadListener listener) {
        handler.post(() -> {
            ad = new AppLovinAd();
            listener.adReceived(ad);
        });
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        handler.post(() -> {
            if (displayListener != null) displayListener.adDisplayed(shown);
            if (playbackListener != null) playbackListener.videoPlaybackBegan(shown);
            // The response map is empty here, whereas AppLovin passes the reward's currency and
            // amount.
            if (rewardListener != null) rewardListener.userRewardVerified(shown, new HashMap<>());
            if (playbackListener != null) playbackListener.videoPlaybackEnded(shown, 100, true);
            if (displayListener != null) displayListener.adHidden(shown);
        });
    }
}
