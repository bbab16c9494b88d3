/*
 * Loads one Facebook Audience Network native ad through AdHolderBase. startLoading builds a
 * NativeAd for the placement id and loads it with a listener. A loaded ad is wrapped in a
 * NativeAdHolder inside a NativeAdController, which is handed on through onAdReady. Errors, clicks
 * and impressions go to the matching AdHolderBase callbacks.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.support.ads.AdsStringUtil;

public class FacebookNativeAdLoader extends AdHolderBase {
    @Override // unnamed.AdHolderBase
    String getPlacementId() {
        return AdsStringUtil.decrypt("");
    }

    @Override // unnamed.AdHolderBase
    protected void startLoading() {
        loadNativeAd();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void refreshAd() {
        reset();
    }

    private void loadNativeAd() {
        Context context = getContext();
        // The listener captures this same NativeAd, so the holder made on load wraps exactly the
        // ad that was loaded.
        final NativeAd nativeAd = new NativeAd(context, this.placementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            // Each load makes a fresh listener, so this flag limits failure reports to one per
            // load.
            private boolean errorReported = false;

            @Override
            public void onAdClicked(Ad ad) {
                Logger.error(AdsStringUtil.decrypt(""), AdsStringUtil.decrypt(""));
                FacebookNativeAdLoader.this.onClicked();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.error(AdsStringUtil.decrypt(""), AdsStringUtil.decrypt(""));
                AdController<NativeAdHolder> controller = new NativeAdController(new NativeAdHolder(FacebookNativeAdLoader.this, nativeAd));
                // The controller takes over the loader's placement id and debug setting.
                controller.setPlacementId(FacebookNativeAdLoader.this.placementId);
                controller.setShowDebug(FacebookNativeAdLoader.this.showDebug);
                FacebookNativeAdLoader.this.onAdReady(controller);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.error(AdsStringUtil.decrypt(""), AdsStringUtil.decrypt("") + adError.getErrorMessage());
                if (!this.errorReported) {
                    this.errorReported = true;
                    FacebookNativeAdLoader.this.onAdFailed(AdsStringUtil.decrypt("") + (adError != null ? adError.getErrorCode() + AdsStringUtil.decrypt("") + adError.getErrorMessage() : AdsStringUtil.decrypt("")));
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.error(AdsStringUtil.decrypt(""), AdsStringUtil.decrypt(""));
                // An impression is passed on to the base class, while a media download is only
                // logged.
                FacebookNativeAdLoader.this.onImpressionLogged();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Logger.error(AdsStringUtil.decrypt(""), AdsStringUtil.decrypt(""));
            }
        };
        try {
            // A throw while starting the load reports failure with the exception's message, in
            // place of an error callback.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } catch (Exception e) {
            onAdFailed(e.getMessage());
        }
    }
}
