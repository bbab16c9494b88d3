/*
 * Loads one AppLovin banner for a placement and reports what happens through the AdLoader notify
 * calls. The size comes from the placement's config, then the general ad settings, then the
 * standard banner. The loaded view is wrapped in an AdController and passed to notifyLoaded, while
 * hiding and clicks are reported as closed and clicked.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class BannerAdLoader extends AdLoader {

    private boolean adLoaded;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void reloadBanner() {
        notifyShown();
    }

    @Override
    protected void loadAd() {
        AppLovinAdSize defaultSize = AppLovinAdSize.BANNER;

        AppLovinAdSize configSize = AdSource.toAppLovinSize(getPlacementConfig().getBannerSize(placement));
        AppLovinAdSize defConfigSize = AdSource.toAppLovinSize(adSettings.getBannerSize());

        // A size set for this placement wins over the settings size; if neither converts to a
        // non-null size, the standard banner size is kept.
        if (configSize != null) {
            defaultSize = configSize;
        } else if (defConfigSize != null) {
            defaultSize = defConfigSize;
        }

        AppLovinAdView banner = new AppLovinAdView(defaultSize, getContext());
        // Copied into an effectively final local so the listener below can capture it.
        AppLovinAdSize finalDefaultSize = defaultSize;
        banner.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Only the first load result is reported; any later callback from the same view is
                // ignored.
                if (adLoaded) return;
                adLoaded = true;

                AdController adc = new AppLovinBannerAd(new BannerViewHolder(BannerAdLoader.this, banner));
                adc.setAdUnitId(adUnitId);
                adc.setAdSize(finalDefaultSize);
                adc.setPlacement(placement);
                notifyLoaded(adc);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (adLoaded) return;

                // A failure also sets the flag, so a success that arrives afterwards is dropped.
                adLoaded = true;
                notifyLoadFailed(com.support.ads.AdsStringUtil.decode("") + errorCode);
            }
        });

        banner.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                notifyClosed();
            }
        });
        banner.setAdClickListener(ad -> {
            onBannerClicked(ad);
        });

        banner.loadNextAd();
    }

    private void onBannerClicked(AppLovinAd ad) {
        notifyClicked();
    }

}
