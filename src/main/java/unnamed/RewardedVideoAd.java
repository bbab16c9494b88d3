/*
 * Shows rewarded video ads through IronSource on Android. One static listener takes every SDK
 * callback and forwards it to its current owner instance; loadAd and initAdSdk set the owner, and
 * a close or a failed show clears it, so later callbacks are dropped. showAd posts to the main
 * thread, then uses the known activity or waits for one to be created. It then registers the
 * listener and either reports the ad loaded at once when a video is available or starts the SDK
 * and waits for the availability callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.support.ads.AdsStringUtil;
import com.widget.activity.MaActivity;

/**
 * Rewarded Video ad provider.
 */

public class RewardedVideoAd extends AdProvider {

    /**
     * Shared IronSource listener; forwards the callbacks to the current owner.
     */
    private static AdEventListener listener = new AdEventListener();
    /**
     * Checked by onVideoReady; while it is true the ready report is skipped.
     */
    boolean loading = false;

    private static class AdEventListener implements
            RewardedVideoListener {
        /**
         * Null means no instance is waiting; every forwarding callback returns early in that case.
         */
        RewardedVideoAd owner;

        public void setOwner(RewardedVideoAd rewardedVideoAd) {
            owner = rewardedVideoAd;
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode("")
                            + placement);
            if (owner == null) {
                return;
            }
            owner.notifyClicked();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode(""));
            if (owner == null) {
                return;
            }
            owner.notifyClosed();
            owner.onAdDismissed();
        }

        @Override
        public void onRewardedVideoAdEnded() {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode(""));
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode(""));
            if (owner == null) {
                return;
            }
            owner.notifyOpened();
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode("")
                            + placement);
            if (owner == null) {
                return;
            }
            owner.notifyRewarded(new RewardEvent());
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode("")
                            + ironSourceError.getErrorMessage());
            if (owner == null) {
                return;
            }
            owner.notifyShowFailed(ironSourceError.getErrorMessage());
            owner.notifyClosed();
            owner.onAdDismissed();
        }

        @Override
        public void onRewardedVideoAdStarted() {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode(""));
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            Logger.debug(AdsStringUtil.decode(""),
                    AdsStringUtil.decode("")
                            + available);
            if (owner == null) {
                return;
            }
            if (available) {
                owner.onVideoReady();
            }
        }
    }

    private void showError(final String data) {
        reportError(data);
    }

    /**
     * Wraps adId in a resource holder bound to the ad id and adListener and hands it to
     * onAdLoaded. It is reached directly from initAdSdk or later from the availability callback.
     */
    private void onVideoReady() {
        if (loading)
            return;
        RecyclableResource recyclableResource = new RecyclableResource(adId);
        BaseHolder<RecyclableResource> rHolder = new ResourceHolder(recyclableResource);
        rHolder.bind(adId);
        rHolder.bind(adListener);
        onAdLoaded(rHolder);
    }

    private void showWhenReady() {
        MaActivity.LifecycleListener listener = new MaActivity.LifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                // The compareAndSet lets only the first call store the activity and report init,
                // but initAdSdk still runs on every call.
                if (sdkInitialized.compareAndSet(false, true)) {
                    setActivity(activity);
                    reportInit(AdsStringUtil.decode(""));
                }
                initAdSdk(activity);
            }

            @Override
            public void onResumed() {
                // A resume delivered to this listener is reported through reportError.
                reportError(AdsStringUtil.decode(""));
            }
        };
        final Activity ac = getActivity();
        // With a known activity the listener is invoked at once; otherwise it is registered under
        // the config's activity key for MaActivity to call later.
        if (ac == null) {
            MaActivity.register(config.getActivityKey(), listener);
        } else {
            listener.onActivityCreated(ac);
        }
    }

    public void onAdDismissed() {
        // Clears the impression data and detaches the shared listener, so any further SDK
        // callbacks are ignored.
        setImpressionData(null);
        if (listener != null)
            listener.setOwner(null);
    }

    @Override
    protected void showAd() {
        // 切到主线程再展示
        Handler hd = new Handler(Looper.getMainLooper());
        // A new Handler on the main looper is made per call; showWhenReady runs from its queue,
        // not before showAd returns.
        hd.post(new Runnable() {
            @Override
            public void run() {
                showWhenReady();
            }
        });
    }

    private void initAdSdk(Activity act) {
        // Owner and listener are set before the availability check, so a callback that follows
        // init reaches this instance.
        listener.setOwner(this);
        IronSource.setRewardedVideoListener(listener);
        if (IronSource.isRewardedVideoAvailable()) {
            Logger.info(AdsStringUtil.decode(""),
                    AdsStringUtil.decode(""));
            onVideoReady();
        } else {
            IronSource.init(act,
                    config.getAppKey(),
                    IronSource.AD_UNIT.REWARDED_VIDEO);
        }
    }

    @Override
    public void loadAd() {
        // Only claims the shared listener; the SDK work starts from the showAd path.
        if (listener != null)
            listener.setOwner(this);
    }

    @Override
    protected void runIfReady(Runnable run) {
        // TextUtils.isEmpty is true for both null and empty keys; either case reports an error and
        // skips run.
        if (TextUtils.isEmpty(config.getAppKey())) {
            showError(AdsStringUtil.decode(""));
            return;
        }
        run.run();
    }

    @Override
    protected void onPause() {
    }
}
