/*
 * Holds an AppLovin incentivized interstitial with the context and the four listeners its show
 * call needs. Callers assign these public fields before calling show, which passes them unchanged
 * to the wrapped ad.
 */
package unnamed;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinRewardedAd extends BaseHolder<AppLovinIncentivizedInterstitial> {
    public Context context;
    public AppLovinAdRewardListener rewardListener;
    public AppLovinAdVideoPlaybackListener playbackListener;
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdClickListener clickListener;

    public AppLovinRewardedAd(AppLovinIncentivizedInterstitial video) {
        super(video);
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    @Override
    public void show() {
        // Uses whatever context and listeners are in the fields at call time, so they must be
        // assigned before this runs.
        view.show(context, rewardListener, playbackListener,
                displayListener, clickListener);
    }
}
