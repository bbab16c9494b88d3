/*
 * Loads a Chartboost interstitial for this provider's placementId and reports its lifecycle to
 * BaseProvider. loadAd installs a delegate and then asks Chartboost to cache the placement. Only a
 * cache callback for the matching location delivers an AdController, whose show displays the ad.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

// Chartboost 全屏
public class ChartboostProvider extends BaseProvider {

    @Override
    protected void loadAd() {
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                if (location.equals(placementId)) {
                    onLoaded(new AdController<ChartboostInterstitial>(new ChartboostInterstitial(location)) {
                        @Override
                        public void show() {
                            item.show();
                        }
                    });
                }
            }

            @Override
            public void didDisplayInterstitial(String location) {
                // Shown, dismissed and clicked events are passed on for every location, not only
                // for placementId.
                onShown();
            }

            @Override
            public void didDismissInterstitial(String location) {
                onClosed();
            }

            @Override
            public void didClickInterstitial(String location) {
                onClicked();
            }
        });
        Chartboost.cacheInterstitial(placementId);
    }
}
