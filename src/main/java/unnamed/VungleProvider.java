/*
 * Loads a Vungle banner: loadAd builds a BannerAdCallback for the placement, initialises the SDK
 * with the app id, then loads a banner and hands BaseProvider a controller wrapping that callback.
 * Init and load errors both end in onLoadFailed with the exception message, while the listener
 * methods turn show-time events into onShown, onClosed, onClicked and onShowFailed.
 */
package unnamed;

import android.view.ViewGroup;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

// Vungle 横幅
public class VungleProvider extends BaseProvider implements VungleAdListener {
    private BannerAdCallback callback;

    @Override
    protected void loadAd() {
        // A fresh callback per load replaces the stored one, and the controller built on success
        // wraps this load's callback.
        callback = new BannerAdCallback(this);
        callback.setPlacementId(placementId);
        callback.setAdSize(AdConfig.AdSize.BANNER);
        Vungle.init(appId, getContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                // The banner is only requested after init succeeds, with the same BANNER size the
                // callback was given.
                Banners.loadBanner(placementId, AdConfig.AdSize.BANNER, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                        onLoaded(new AdController<BannerAdCallback>(callback) {
                            @Override
                            public void show(ViewGroup container) {
                                // The container is emptied first so it holds only this banner.
                                container.removeAllViews();
                                container.addView(item.getBanner());
                            }

                            @Override
                            public void onDispose() {
                                // The banner is destroyed before the base dispose runs.
                                item.destroyBanner();
                                super.onDispose();
                            }
                        });
                    }

                    @Override
                    public void onError(String id, VungleException e) {
                        onLoadFailed(e.getMessage());
                    }
                });
            }

            @Override
            public void onError(VungleException e) {
                onLoadFailed(e.getMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String id) {
            }
        });
    }

    @Override
    public void onStart(String id) {
        onShown();
    }

    @Override
    public void onEnd(String id) {
        onClosed();
    }

    @Override
    public void onClick(String id) {
        onClicked();
    }

    @Override
    public void onError(String id, VungleException e) {
        // Errors while showing go to onShowFailed, kept apart from load failures.
        onShowFailed(e.getMessage());
    }
}
