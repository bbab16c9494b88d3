/*
 * Wraps a MAX rewarded ad. show calls showAd. The ad counts as valid only when the base check
 * passes and the SDK reports it ready, so a loaded but unready ad is not shown.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;

// MAX 激励视频
public class RewardHolder extends AdController<MaxRewardedAd> {
    private MaxAd maxAd;

    public RewardHolder(MaxRewardedAd rewardedAd) {
        super(rewardedAd);
    }

    public void setMaxAd(MaxAd maxAd) {
        this.maxAd = maxAd;
    }

    @Override
    public void show() {
        item.showAd();
    }

    @Override
    public boolean isAdValid() {
        return super.isAdValid() && item.isReady();
    }
}
