// Stand-in for AppLovin MAX's com.applovin.mediation.MaxRewardedAdListener.
package com.applovin.mediation;

public interface MaxRewardedAdListener {
    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, int errorCode);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdLoadFailed(String adUnitId, int errorCode);

    void onAdLoaded(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onRewardedVideoStarted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
