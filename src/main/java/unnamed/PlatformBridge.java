/*
 * Contract through which game code reaches platform services: ads, event reporting, sharing, mail
 * and store links, vibration, network and time checks, remote config, login and app language. Ad
 * methods take an AdPlacement so one method serves every ad slot.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;

public interface PlatformBridge {

    ObjectMap<String, Object> getExtraData();

    String getRegion();

    void CheckShare();

    String getSupportMail();

    void openTerms();

    void openPolicy();

    boolean isUpdateUser();

    void reportEvent(int eventType, String eventName, Object detail, Object tag, ObjectMap<String, Object> params);

    void showPayPalAccountDialog(int amount, String channelId, String productId, String accountTypeName);

    // 分享
    void EnterShare(int fromPage);

    /**
     * The two vibrate overloads differ in input: this one takes a pattern array, the other a
     * single duration.
     */
    void vibrate(long[] pattern);


    void sendRedeemFeedbackMail();

    void logEvent(AdPlacement placement);

    boolean isNetworkReady();

    void checkNetworkAndTime();

    void fetchHeadIcon(String savePath);

    void hideBanner();

    void SetShareAppSwitch(boolean isOpen);

    boolean isTimeOk();

    float getNavigationBarHeight();

    void vibrate(int duration);

    boolean getBoolean(String key, boolean defaultValue);

    boolean isSupported();

    /**
     * Unlike the other ad calls, showing a video ad returns a boolean to the caller.
     */
    boolean showVideoAd(AdPlacement placement);

    void loadOpenAd(AdPlacement placement);

    void sendEvent(AdPlacement placement);

    void showOpenAd(AdPlacement placement);

    void loadVideoAd(AdPlacement placement);

    void loadFullAd(AdPlacement placement);

    void showFullAd(AdPlacement placement);

    void loadRewardVideo();

    void showInterstitial();

    void openStorePage();

    //分享
    void setResultListener(ShareData shareData);

    void refreshRemoteConfig();

    void fbLogin();

    void openWifiSettings();

    void sendFeedbackMail();

    void setAppLanguage(String isoLanguage);

    void sendContactMail();

    void initAds();

    void onGameStarted();

    /**
     * The server time comes back directly as a long rather than through a callback.
     */
    long requestServerTime();

    void checkCache();
}
