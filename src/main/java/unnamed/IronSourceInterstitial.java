/*
 * Loads IronSource demand-only interstitials for one instance id and passes SDK callbacks to this
 * loader. A single static listener routes each callback to its current owner, but only when the
 * callback's instance id matches the owner's. prepare sets up the SDK on the first created
 * activity if needed, then registers the listener and requests a load. When the ad is ready,
 * scheduleLoad wraps it in a delegate and registers that controller. A close or a failure to show
 * detaches the owner, so later callbacks are ignored until onAttach or a new load sets one.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.support.ads.AdsStringUtil;
import com.widget.activity.MaActivity;

public class IronSourceInterstitial extends AdsBootstrap {

    /**
     * Static and shared: whichever loader last called initAndLoad or onAttach receives the
     * callbacks.
     */
    private static InterstitialListener listener = new InterstitialListener();

    private void initAndLoad() {
        setAdUnit(AdsStringUtil.decode(""));
        // The owner is set before the listener is registered, so the ready callback from this load
        // reaches this loader.
        listener.setOwner(this);
        IronSource.setISDemandOnlyInterstitialListener(listener);
        IronSource.shouldTrackNetworkState(getContext(), true);
        IronSource.loadISDemandOnlyInterstitial(instanceId);
    }

    private void scheduleLoad() {
        ProviderDelegate<InterstitialHandle> executor =
                new BaseProviderDelegate(new InterstitialHandle(this, instanceId));
        executor.setId(instanceId);
        executor.setTag(tag);
        registerController(executor);
    }

    public void releaseListener() {
        if (listener == null) return;
        listener.setOwner(null);
    }


    @Override
    protected void prepare() {
        // When the SDK is already set up, it loads at once; otherwise it waits for an activity to
        // be created.
        if (isInitialized) {
            initAndLoad();
        } else {
            MaActivity.register(getContext(), new MaActivity.LifecycleListener() {
                @Override
                public void onActivityCreated(Activity activity) {
                    // Sets up the SDK only once, even if several activities are created, though
                    // each creation starts a load.
                    if (!isInitialized) {
                        initIronSource(activity);
                        isInitialized = true;
                        setAdUnit(AdsStringUtil.decode(""));
                    }
                    initAndLoad();
                }

                @Override
                public void onResumed() {
                    // A resume is reported as a failure with a fixed message.
                    reportFailure(AdsStringUtil.decode(""));
                }
            });
        }
    }

    private void reportFailure(String errorMessage) {
        onError(errorMessage);
    }

    @Override
    public void onAttach() {
        if (listener == null) return;
        listener.setOwner(this);
    }

    // Runs the task only when the app key is configured
    @Override
    protected void runIfConfigured(Runnable runnable) {
        // A null or empty app key reports a failure and skips the runnable.
        if (TextUtils.isEmpty(settings.getAppKey())) {
            reportFailure(AdsStringUtil.decode(""));
            return;
        }
        runnable.run();
    }

    @Override
    protected void onReset() {

    }

    private static class InterstitialListener implements ISDemandOnlyInterstitialListener {

        /**
         * Null while detached, and every callback checks it before forwarding.
         */
        IronSourceInterstitial owner;

        public InterstitialListener(){}
        public void setOwner(IronSourceInterstitial owner) {
            this.owner = owner;
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            AdLog.logInfo(AdsStringUtil.decode(""), AdsStringUtil.decode("")
                    + instanceId);
            // Matching the instance id keeps callbacks for other instances away from this owner.
            if (owner != null && TextUtils.equals(instanceId, owner.instanceId))
                owner.onAdClicked();
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            AdLog.logInfo(AdsStringUtil.decode(""), AdsStringUtil.decode("") + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.instanceId)) {
                owner.onAdClosed();
                // Detaching after the close means later callbacks for this id reach no loader.
                owner.releaseListener();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            AdLog.logInfo(AdsStringUtil.decode(""), AdsStringUtil.decode("")
                    + instanceId + "  " + error);
            if (owner != null && TextUtils.equals(instanceId, owner.instanceId))
                owner.reportFailure(AdsStringUtil.decode("") +
                        (error == null ? "" : error.toString()));
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            AdLog.logInfo(AdsStringUtil.decode(""), AdsStringUtil.decode("") + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.instanceId)) owner.onAdOpened();
        }

        @Override
        public void onInterstitialAdReady(String instanceId) {
            AdLog.logInfo(AdsStringUtil.decode(""), AdsStringUtil.decode("")
                    + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.instanceId))
                owner.scheduleLoad();
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            AdLog.logInfo(AdsStringUtil.decode(""), AdsStringUtil.decode("") + instanceId + " " +
                    error.toString());
            if (owner != null && TextUtils.equals(instanceId, owner.instanceId)) {
                // Reports the show failure, then the close, in that order, then detaches.
                owner.onShowFailed(error.getErrorMessage());
                owner.onAdClosed();
                owner.releaseListener();
            }
        }
    }
}
