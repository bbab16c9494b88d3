/*
 * Loads and shows an AppLovin MAX rewarded ad on top of AdProviderBase. When the base class
 * reports readiness, onReady posts loadAdInternal to the main looper. That method either uses the
 * current activity or registers a listener with MaActivity so an activity is supplied later.
 * showAd then creates the MaxRewardedAd, attaches a listener and starts loading. Each callback
 * stores its ad with setAd before raising the matching base event, and a successful load wraps the
 * ad in a RewardHolder passed to onLoaded.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.support.ads.AdsStringUtil;
import com.widget.activity.MaActivity;

public class MaxRewardedProvider extends AdProviderBase {
    /**
     * Null until the first onAdLoaded; showReward does nothing while it is null.
     */
    RewardHolder rewardHolder;
    /**
     * Never reset, so one provider instance reports at most one reward.
     */
    private boolean rewarded = false;

    /**
     * Both onRewardedVideoCompleted and onUserRewarded call this, and the guard keeps one view
     * from being rewarded twice. setAd runs before onReward, so the event reads this ad's id and
     * network.
     */
    private void onRewardGranted(MaxAd ad) {
        if (!this.rewarded) {
            this.rewarded = true;
            this.setAd(ad);
            this.onReward(new RewardEvent());
        }
    }

    private void loadAdInternal() {
        MaActivity.LifecycleListener lifecycleListener = new MaActivity.LifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                MaxRewardedProvider.this.showAd(activity);
            }

            @Override
            public void onResumed() {
                // A resume reported through MaActivity is treated as a failed load.
                MaxRewardedProvider.this.onLoadFailed(AdsStringUtil.decode(""));
            }
        };
        Activity activity = this.getCurrentActivity();
        // With no current activity, MaActivity is registered with the application context, and
        // showAd waits for the listener's onActivityCreated callback.
        if (activity == null) {
            MaActivity.register(AdsContext.getAppContext(), lifecycleListener);
        } else {
            lifecycleListener.onActivityCreated(activity);
        }
    }

    @Override
    protected void onReady() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper defers loading to a later loop pass, even when the caller is
        // already on the main thread.
        handler.post(() -> MaxRewardedProvider.this.loadAdInternal());
    }

    @Override
    public void showReward() {
        RewardHolder holder = this.rewardHolder;
        if (holder == null) {
            return;
        }
        // Only refreshes the key, because buildAdKey reads the latest ad stored by the listener
        // and the current user tag.
        holder.setAdKey(this.buildAdKey());
    }

    private void showAd(Activity activity) {
        this.log(AdsStringUtil.decode("") + activity);
        MaxRewardedAd adInstance = MaxRewardedAd.getInstance(this.placementId, activity);
        adInstance.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
                MaxRewardedProvider.this.setAd(ad);
                MaxRewardedProvider.this.onClicked();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode("") + errorCode);
                MaxRewardedProvider.this.setAd(ad);
                MaxRewardedProvider.this.onShowFailed(AdsStringUtil.decode("") + errorCode);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode("") + ad.getNetworkName());
                MaxRewardedProvider.this.setAd(ad);
                MaxRewardedProvider.this.onShown();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
                MaxRewardedProvider.this.setAd(ad);
                MaxRewardedProvider.this.onClosed();
            }

            @Override
            public void onAdLoadFailed(String adId, int errorCode) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode("") + errorCode);
                MaxRewardedProvider.this.onLoadFailed(AdsStringUtil.decode("") + errorCode);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
                MaxRewardedProvider.this.setAd(ad);
                // Every load replaces any earlier holder with one that carries the placement, the
                // MAX source, a fresh key and the loaded ad.
                MaxRewardedProvider.this.rewardHolder = new RewardHolder(adInstance);
                MaxRewardedProvider.this.rewardHolder.setPlacement(MaxRewardedProvider.this.placementId);
                MaxRewardedProvider.this.rewardHolder.setSource(AdSource.MAX);
                MaxRewardedProvider.this.rewardHolder.setAdKey(MaxRewardedProvider.this.buildAdKey());
                MaxRewardedProvider.this.rewardHolder.setMaxAd(ad);
                MaxRewardedProvider.this.onLoaded(MaxRewardedProvider.this.rewardHolder);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
                MaxRewardedProvider.this.onRewardGranted(ad);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
                MaxRewardedProvider.this.onRewardGranted(ad);
            }
        });
        // Loading starts only after setListener, so every callback reaches the listener above.
        adInstance.loadAd();
    }
}
