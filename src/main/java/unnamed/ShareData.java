/*
 * Callback interface the platform side uses to push results into the game: reward events with a
 * type and message, server time, remote config, avatar readiness, share-module switch state,
 * reward and icon animations, and payment results.
 */
package unnamed;

/**
 * What the Android side reports back to the game through PlatformBridge.setResultListener: ad results, the
 * server time, remote settings, the avatar and the share module's state (HostListener is the game's one).
 */
public interface ShareData {
    void onRewardEvent(int type, String message);

    void onServerTime(long millis);

    void onRemoteConfig(RemoteConfig config);

    void onAvatarReady();

    void OnFissionSwitchStateChange(boolean isOpenSwitch, boolean isInstallRed, double moneyGold);

    void ShowFissionRewardAnimation(int coinAmount, double moneyGold);

    void ShowIconAnimation(int num);

    void onPayResult(String channelId, String account, String productId);
}
