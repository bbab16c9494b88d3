/*
 * Loads one ad of the owner's type through the Mintegral SDK and relays the SDK callbacks into the
 * BaseProvider life cycle: onLoaded with a controller wrapping the loaded ad, then onShown,
 * onClicked and onClosed. Reward and banner types have their own loaders; every other type falls
 * back to an interstitial. Loading is asynchronous, and each loader sets its listener before
 * starting the request so that no callback is missed.
 */
package unnamed;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.HashMap;

/**
 * Mintegral 的全屏、激励视频与横幅（开屏与原生见 SplashAdLoader、NativeAdLoader）。
 */
public class MintegralProvider extends BaseProvider {

    @Override
    protected void loadAd() {
        // Any type other than reward or banner, including a null one, is loaded as an
        // interstitial, because equals is called on the constants.
        String type = owner.getType();
        if (AdContext.REWARD.equals(type)) {
            loadReward();
        } else if (AdContext.BANNER.equals(type)) {
            loadBanner();
        } else {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        HashMap<String, Object> properties = new HashMap<>();
        // The interstitial handler takes its unit through a property map rather than constructor
        // arguments; placementId is not passed here.
        properties.put("unit_id", unitId);
        MBInterstitialHandler handler = new MBInterstitialHandler(getContext(), properties);
        handler.setInterstitialListener(new com.mbridge.msdk.out.InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                // The wrapper's show and onDispose forward to the SDK handler, so disposing the
                // controller also releases the handler.
                onLoaded(new AdController<InterstitialAdWrapper>(new InterstitialAdWrapper(handler)) {
                    @Override
                    public void show() {
                        item.showAd();
                    }

                    @Override
                    public void onDispose() {
                        item.release();
                        super.onDispose();
                    }
                });
            }

            @Override
            public void onInterstitialLoadFail(String message) {
                onLoadFailed(message);
            }

            @Override
            public void onInterstitialShowSuccess() {
                onShown();
            }

            @Override
            public void onInterstitialShowFail(String message) {
                // A failed show is also reported as a close, so the provider's closing path runs
                // even when nothing was displayed.
                onShowFailed(message);
                onClosed();
            }

            @Override
            public void onInterstitialClosed() {
                onClosed();
            }

            @Override
            public void onInterstitialAdClick() {
                onClicked();
            }
        });
        handler.preload();
    }

    private void loadReward() {
        MBRewardVideoHandler handler = new MBRewardVideoHandler(getContext(), placementId, unitId);
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                // As with the interstitial, show and dispose forward to the video handler; dispose
                // clears its cache before the base cleanup.
                onLoaded(new AdController<RewardVideoWrapper>(new RewardVideoWrapper(handler)) {
                    @Override
                    public void show() {
                        item.showVideo();
                    }

                    @Override
                    public void onDispose() {
                        item.clearCache();
                        super.onDispose();
                    }
                });
            }

            @Override
            public void onVideoLoadFail(String message) {
                onLoadFailed(message);
            }

            @Override
            public void onAdShow() {
                onShown();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // A reward event is always dispatched on close, before onClosed. It is marked
                // incomplete when the video was not watched to the end.
                RewardEvent reward = new RewardEvent();
                if (!isCompleteView) {
                    reward.markIncomplete();
                }
                dispatchReward(reward);
                onClosed();
            }

            @Override
            public void onShowFail(String message) {
                onShowFailed(message);
                // Same fallback as the interstitial: a failed show also closes.
                onClosed();
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                onClicked();
            }

            // Nothing is needed here, because onAdClose reads whether the view completed.
            @Override
            public void onVideoComplete(String placementId, String unitId) {
            }
        });
        handler.load();
    }

    private void loadBanner() {
        MBBannerView view = new MBBannerView(getContext());
        view.init(new BannerSize(BannerSize.STANDARD_TYPE, 0, 0), placementId, unitId);
        view.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed() {
                onLoaded(new MBridgeBannerHolder(view));
            }

            @Override
            public void onLoadFailed(String message) {
                // The outer class is named explicitly; otherwise this listener's own onLoadFailed
                // would be called and recurse.
                MintegralProvider.this.onLoadFailed(message);
            }

            @Override
            public void onLogImpression() {
                // Banners report impressions rather than a show event, so onShown is never called
                // for them.
                onImpression();
            }

            @Override
            public void onClick() {
                onClicked();
            }

            @Override
            public void onCloseBanner() {
                onClosed();
            }
        });
        view.load();
    }
}
