package unnamed;

import com.badlogic.gdx.utils.ObjectMap;

public interface PlatformBridge {

    ObjectMap<String, Object> getExtraData();

    long getUserId();

    String getChannelId();

    void CheckShare();

    String getLanguage();

    void initSdk();

    boolean isLoggedIn();

    void reportEvent(int eventType, String eventName, Object detail, Object tag, ObjectMap<String, Object> params);

    void reportResult(int eventType, String eventName, String detail1, String detail2);

    // 分享
    void EnterShare(int fromPage);

    void submitScores(long[] scores);


    void rateApp();

    void logEvent(AdPlacement eventName);

    boolean isNetworkReady();

    void requestReview();

    void showReviewGuide();

    void showToast(String message);

    void hideBanner();

    void SetShareAppSwitch(boolean isOpen);

    boolean isMusicOn();

    float getVolume();

    void vibrate(int duration);

    boolean getBoolean(String key, boolean defaultValue);

    boolean isSoundEnabled();

    boolean isAdPlayable(AdPlacement eventName);

    void showVideoAd(AdPlacement eventName);

    void closeAd(AdPlacement eventName);

    void cancelAd(AdPlacement eventName);

    void pauseAd(AdPlacement eventName);

    void resumeAd(AdPlacement eventName);

    void preloadAd(AdPlacement eventName);

    void loadAd();

    void showInterstitial();

    void showRewardAd();

    //分享
    void shareContent(ShareData shareData);

    void resumeGame();

    void pauseGame();

    void exitGame();

    void saveProgress();

    void openUrl(String url);

    void clearCache();

    void showLoading();

    void hideLoading();
}
