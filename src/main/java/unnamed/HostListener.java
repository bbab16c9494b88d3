/*
 * Receives host reports and forwards each to one game part: video results to the ad manager,
 * server time to the date manager, pay results to the cash-out controller, and share state, reward
 * and icon changes as events on the game scene.
 */
package unnamed;

/**
 * The game's side of PlatformBridge.setResultListener: what the Android side reports is handed to the ad
 * controller, the date manager and the game's events. Calls arrive on the main looper, the game's thread.
 */
public class HostListener implements ShareData {
    private final GameScreen game;
    public RemoteConfig remoteConfig;

    public HostListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public void onRewardEvent(int type, String message) {
        game.adManager.onVideoResult(type, message);
    }

    @Override
    public void onServerTime(long millis) {
        game.gameScene.dateManager.onTimeResponse(millis);
    }

    @Override
    public void onRemoteConfig(RemoteConfig config) {
        // The config is stored first, so it is kept even when no game scene exists yet, and
        // forwarded only when one does; the other callbacks expect game.gameScene to be set.
        remoteConfig = config;
        if (game.gameScene != null) {
            game.gameScene.userSession.onHostState(config);
        }
    }

    @Override
    public void onAvatarReady() {
        game.avatarCache.onReady();
    }

    @Override
    public void OnFissionSwitchStateChange(boolean isOpenSwitch, boolean isInstallRed, double moneyGold) {
        game.gameScene.dispatch(EventType.OnShareStateChanged, isOpenSwitch, isInstallRed, moneyGold);
    }

    @Override
    public void ShowFissionRewardAnimation(int coinAmount, double moneyGold) {
        game.gameScene.dispatch(EventType.OnShareRewardIssue, coinAmount, moneyGold);
    }

    @Override
    public void onPayResult(String channelId, String account, String productId) {
        game.gameScene.cashOutController.onPayResult(channelId, account, productId);
    }

    @Override
    public void ShowIconAnimation(int num) {
        game.gameScene.dispatch(EventType.OnShareIconShowChanged, num);
    }
}
