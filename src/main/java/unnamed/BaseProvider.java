/*
 * setup must run before start, because start and its steps read the config and owner that setup
 * fills in. Each default step calls the next one, and the chain ends in the empty startInit. A
 * subclass that overrides no step therefore reports neither success nor failure. The report
 * methods each forward to one of a few core notifications. Those notifications reach the owner
 * only when it is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一个广告网络的一次加载：AdContext 调 start()，子类在自己的那一步接入网络，
 * 结果用下面的通知交回 AdContext。各网络的文件对同一步用不同的名字，这里逐个接上。
 */
public abstract class BaseProvider {
    /**
     * A single main-thread handler shared by all providers.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until setup; every notification checks it before forwarding.
     */
    AdContext owner;
    protected AdSource adSource = AdSource.UNKNOWN;
    /**
     * setup points config, settings, adSettings and status at the same object.
     */
    protected AdConfig config;
    protected AdConfig settings;
    protected AdConfig adSettings;
    protected AdConfig status;
    protected AdManager manager = AdManager.getInstance();
    protected AdSlot adSlot;
    protected String placementId = "";
    protected String placement = "";
    /**
     * setup fills unitId, adUnitId, adId and instanceId from config.unitId; setAdUnit later
     * changes only instanceId.
     */
    protected String adId = "";
    protected String adUnitId = "";
    protected String unitId = "";
    protected String instanceId = "";
    protected String appId = "";
    protected String tag = "";
    protected boolean showDebug;
    protected AdListener adListener = new DefaultListener();
    /**
     * listener and errorListener start as the same default object as adListener.
     */
    protected AdListener listener = adListener;
    protected AdListener errorListener = adListener;
    protected AtomicBoolean sdkInitialized = new AtomicBoolean(false);
    /**
     * Cached, and refreshed by getActivity once it is finishing.
     */
    private Activity activity;
    private Object impressionData;

    /**
     * A non-empty getPlacementId wins over the config. With the default null, or with "",
     * config.placementId is used.
     */
    void setup(AdContext owner, AdSource source) {
        this.owner = owner;
        this.adSource = source;
        config = owner.getConfig();
        settings = config;
        adSettings = config;
        status = config;
        adSlot = owner instanceof AdSlot ? (AdSlot) owner : null;
        String fixed = getPlacementId();
        placementId = !TextUtils.isEmpty(fixed) ? fixed : config.placementId;
        placement = placementId;
        unitId = config.unitId;
        adUnitId = config.unitId;
        adId = config.unitId;
        instanceId = config.unitId;
        appId = config.appId;
        tag = String.valueOf(owner.id);
        activity = owner.getActivity();
    }

    // ---- 加载：每一步默认交给下一步，子类覆盖其中自己的那一步 ----

    void start() {
        // Loading goes ahead only when both checks return true, which is the default; otherwise
        // the owner gets "unsupported".
        if (!checkSupported() || !shouldBlock()) {
            onLoadFailed("unsupported");
            return;
        }
        load();
    }

    protected boolean checkSupported() {
        return isSdkAvailable();
    }

    protected boolean isSdkAvailable() {
        return isClassAvailable();
    }

    protected boolean isClassAvailable() {
        return true;
    }

    protected boolean shouldBlock() {
        return true;
    }

    protected void load() {
        // By default runIfReady runs the action at once, so onCreateAd runs synchronously.
        // Overriding one of the run steps is what can defer it.
        runWhenReady(this::onCreateAd);
    }

    protected void runWhenReady(Runnable action) {
        runIfConfigured(action);
    }

    protected void runIfConfigured(Runnable action) {
        runIfReady(action);
    }

    protected void runIfReady(Runnable action) {
        action.run();
    }

    protected void onCreateAd() {
        prepare();
    }

    protected void prepare() {
        showAd();
    }

    protected void showAd() {
        loadAd();
    }

    protected void loadAd() {
        startLoading();
    }

    protected void startLoading() {
        startInit();
    }

    /**
     * End of the default chain; it does nothing.
     */
    protected void startInit() {
    }

    void init(String reason) {
        // Reports failure with the given reason rather than starting a load.
        onLoadFailed(reason);
    }

    public void requestLoad() {
        // Skips the checks in start, while performReload and reset go through them.
        load();
    }

    public void performReload() {
        start();
    }

    public void reset() {
        start();
    }

    // ---- 展示前 ----

    public void activate() {
        // Runs onAttach and then showReward, which is empty by default.
        onAttach();
    }

    public void onAttach() {
        showReward();
    }

    public void showReward() {
    }

    // ---- 释放 ----

    protected void onDestroy() {
        // The release chain runs onReset, onPause and then the empty deactivate.
        onReset();
    }

    protected void onReset() {
        onPause();
    }

    protected void onPause() {
        deactivate();
    }

    protected void deactivate() {
    }

    // ---- 通知 AdContext ----

    protected void onLoaded(AdController ad) {
        // The placement and source are stamped even without an owner. adConfig is filled only when
        // null, so a config set by a subclass is kept.
        ad.setPlacementId(placementId);
        ad.setSource(adSource);
        if (ad.adConfig == null) {
            ad.adConfig = config;
        }
        if (owner != null) owner.onLoaded(this, ad);
    }

    protected void onAdLoaded(AdController ad) {
        onLoaded(ad);
    }

    protected void notifyLoaded(AdController ad) {
        onLoaded(ad);
    }

    protected void attach(AdController ad) {
        onLoaded(ad);
    }

    protected void startShow(AdController ad) {
        onLoaded(ad);
    }

    protected void registerController(AdController ad) {
        onLoaded(ad);
    }

    protected void onAdReady(AdController ad) {
        onLoaded(ad);
    }

    protected void onLoadFailed(String error) {
        if (owner != null) owner.onLoadFailed(this, error);
    }

    protected void notifyLoadFailed(String error) {
        onLoadFailed(error);
    }

    protected void fail(String error) {
        onLoadFailed(error);
    }

    protected void onError(String error) {
        onLoadFailed(error);
    }

    protected void reportError(String error) {
        onLoadFailed(error);
    }

    protected void reportMessage(String error) {
        onLoadFailed(error);
    }

    protected void onAdFailed(String error) {
        onLoadFailed(error);
    }

    /**
     * Only logs, unlike init(String), which reports a failure.
     */
    protected void reportInit(String message) {
        log(message);
    }

    protected void onShown() {
        if (owner != null) owner.onShown(this);
    }

    protected void notifyShown() {
        onShown();
    }

    protected void notifyOpened() {
        onShown();
    }

    protected void onAdOpened() {
        onShown();
    }

    protected void onStart() {
        onShown();
    }

    protected void onImpression() {
        // Counts an exposure on the owner instead of reporting a show.
        if (owner != null) owner.addExposure();
    }

    protected void onImpressionLogged() {
        onImpression();
    }

    protected void onClicked() {
        if (owner != null) owner.onClicked(this);
    }

    protected void notifyClicked() {
        onClicked();
    }

    protected void onAdClicked() {
        onClicked();
    }

    protected void onShowFailed(String error) {
        if (owner != null) owner.onShowFailed(this, error);
    }

    protected void notifyShowFailed(String error) {
        onShowFailed(error);
    }

    protected void showFailed(String error) {
        onShowFailed(error);
    }

    protected void notifyError(String error) {
        onShowFailed(error);
    }

    protected void onClosed() {
        if (owner != null) owner.onClosed(this);
    }

    protected void notifyClosed() {
        onClosed();
    }

    protected void onAdClosed() {
        onClosed();
    }

    protected void finishShow() {
        onClosed();
    }

    protected void onDismissed() {
        onClosed();
    }

    protected void dispatchReward(RewardEvent reward) {
        if (owner != null) owner.onRewarded(this, reward);
    }

    void onReward(RewardEvent reward) {
        dispatchReward(reward);
    }

    protected void notifyReward(RewardEvent reward) {
        dispatchReward(reward);
    }

    protected void notifyRewarded(RewardEvent reward) {
        dispatchReward(reward);
    }

    // ---- 取值 ----

    String getPlacementId() {
        // Null means setup takes the placement from the config.
        return null;
    }

    protected String getNetworkName() {
        return adSource.key();
    }

    protected String getAdId() {
        return adId;
    }

    protected Context getContext() {
        Activity act = getActivity();
        // Falls back to the application context when no activity is found.
        return act != null ? act : AdsContext.getAppContext();
    }

    protected Activity getActivity() {
        // Fetches again when missing or finishing, from the owner if present, otherwise from
        // AdsContext; the result can still be null.
        if (activity == null || activity.isFinishing()) {
            activity = owner != null ? owner.getActivity() : AdsContext.getActivityContext();
        }
        return activity;
    }

    protected Activity getCurrentActivity() {
        return getActivity();
    }

    protected Activity findActivity() {
        return getActivity();
    }

    protected void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected boolean usePlacement() {
        return !TextUtils.isEmpty(placementId);
    }

    protected AdManager getAdManager() {
        return manager;
    }

    protected AdConfig getPlacementConfig() {
        return config;
    }

    protected void setAdUnit(String unit) {
        // Null or empty units are ignored.
        if (!TextUtils.isEmpty(unit)) {
            instanceId = unit;
        }
    }

    protected void setImpressionData(Object data) {
        impressionData = data;
    }

    protected void log(String message) {
        Log.d("Ads", adSource + " " + placementId + ": " + message);
    }

    public static void runOnMainThread(Runnable r) {
        // Runs inline on the main thread and posts from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void runLater(Runnable r) {
        // Always posts, even on the main thread, so the action runs after the current message.
        mainHandler.post(r);
    }
}
