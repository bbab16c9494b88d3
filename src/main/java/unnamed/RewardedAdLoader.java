/*
 * Loads an AppLovin incentivized interstitial and reports what happens through the AdLoader notify
 * calls. Listeners are attached to an AppLovinRewardedAd wrapper before preload starts. The first
 * preload result goes to notifyLoaded or notifyLoadFailed, and display is reported as shown.
 * Hiding fires a reward event only if the reward was verified during that showing, and then
 * reports closed.
 */
package unnamed;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class RewardedAdLoader extends AdLoader {

    /**
     * Set by the first preload result, success or failure, so only that one result is reported.
     */
    private boolean adLoaded;

    /**
     * Set when AppLovin verifies the reward and cleared when the ad is hidden, which ties a reward
     * to a single showing.
     */
    private boolean rewardVerified;

    @Override
    protected void loadAd() {
        AppLovinIncentivizedInterstitial rewardedAd;
        // An id longer than three characters is used to create the ad for that id; a shorter one
        // creates a default ad and is set as its user identifier instead.
        if (adUnitId.length() > 3) {
            rewardedAd = AppLovinIncentivizedInterstitial.create(adUnitId, AppLovinSdk.getInstance(getContext()));
        } else {
            rewardedAd = AppLovinIncentivizedInterstitial.create(getContext());
            rewardedAd.setUserIdentifier(adUnitId);
        }

        AppLovinRewardedAd ad = new AppLovinRewardedAd(rewardedAd);
        ad.context = getContext();
        ad.rewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                log(com.support.ads.AdsStringUtil.decode(""));
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                log(com.support.ads.AdsStringUtil.decode(""));
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                log(com.support.ads.AdsStringUtil.decode(""));
            }

            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                // Only verification sets the flag; being declined, going over quota, a rejected
                // reward and a failed validation only log.
                log(com.support.ads.AdsStringUtil.decode(""));
                rewardVerified = true;
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
                log(com.support.ads.AdsStringUtil.decode("") + responseCode);
            }
        };
        ad.playbackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                log(com.support.ads.AdsStringUtil.decode(""));

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                log(com.support.ads.AdsStringUtil.decode(""));
            }

        };
        ad.displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                log(com.support.ads.AdsStringUtil.decode(""));
                notifyShown();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                log(com.support.ads.AdsStringUtil.decode(""));
                if (rewardVerified) {
                    // Cleared before notifying, so a later hide without a new verification does
                    // not reward again; the event carries null data.
                    rewardVerified = false;
                    RewardEvent event = new RewardEvent();
                    event.setData(null);
                    notifyReward(event);
                }
                // Closed is reported on every hide, whether or not a reward was given.
                notifyClosed();
            }
        };
        ad.clickListener = clickedAd -> {
            RewardedAdLoader.this.onRewardedAdClicked(clickedAd);
        };
        // Preload starts the load; all listeners must be set on the wrapper before this call.
        rewardedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (adLoaded) return;
                log(com.support.ads.AdsStringUtil.decode(""));

                adLoaded = true;

                ad.setAdUnitId(adUnitId);
                ad.setPlacement(placement);
                notifyLoaded(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (adLoaded) return;
                log(com.support.ads.AdsStringUtil.decode("") + errorCode);
                adLoaded = true;
                notifyLoadFailed(com.support.ads.AdsStringUtil.decode("") + errorCode);
            }

        });
    }


    private void onRewardedAdClicked(AppLovinAd ad) {
        notifyClicked();
    }


}
