/*
 * Drives one ad id through loading and showing. useType settles the type and config, loadFrom
 * tries the config's sources in order, and the provider reports back through onLoaded or
 * onLoadFailed. A show call made before the ad is ready sets showWhenLoaded, so the ad is
 * presented as soon as it loads. ready holds a loaded ad not yet shown, and showing holds the one
 * on screen. Each provider callback becomes an AdData sent to the manager's listeners for this id
 * plus this context's own listeners.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 一个广告 id：按广告源顺序加载（失败换下一个），加载好的广告展示时把回调交给监听者。
 * 类型未配置时由调用决定：showRewardVideo 为激励，带容器的 show 为开屏，其余为全屏。
 */
public class AdContext {
    public static final String REWARD = "reward";
    public static final String INTERSTITIAL = "interstitial";
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String NATIVE = "native";

    final int id;
    private String type;
    private boolean fixedType;
    private AdConfig config;
    private Activity activity;
    private ViewGroup container;
    private AdListener adListener;
    private AdListener rewardListener;
    private BaseProvider provider;
    private int sourceIndex;
    private boolean loading;
    private AdController ready;
    private AdController showing;
    /**
     * Set by a show called before the ad is ready; cleared by present, by hide or by running out
     * of sources.
     */
    private boolean showWhenLoaded;
    private int exposure;

    public AdContext(int id) {
        this.id = id;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        AdsContext.setActivity(activity);
    }

    public Activity getActivity() {
        return activity != null ? activity : AdsContext.getActivityContext();
    }

    public void setContainer(ViewGroup container, int index) {
        this.container = container;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setRewardListener(AdListener listener) {
        rewardListener = listener;
    }

    public String getType() {
        return type;
    }

    public AdConfig getConfig() {
        return config;
    }

    public boolean isReady() {
        return ready != null && ready.isAdValid();
    }

    boolean isShowingFullScreen() {
        return showing != null && !BANNER.equals(type) && !NATIVE.equals(type);
    }

    /**
     * With no type yet it loads as interstitial. An ad already ready or a load in progress makes
     * the call do nothing.
     */
    public void load() {
        useType(type != null ? type : INTERSTITIAL);
        if (isReady() || loading) {
            return;
        }
        sourceIndex = 0;
        loadFrom();
    }

    public void show(Map<String, Object> params) {
        useType(container != null ? SPLASH : INTERSTITIAL);
        showNow();
    }

    public void showRewardVideo(Map<String, Object> params) {
        useType(REWARD);
        showNow();
    }

    public void showBanner(ViewGroup container) {
        this.container = container;
        useType(BANNER);
        showNow();
    }

    /**
     * Also cancels a show that was waiting for the ad to load.
     */
    public void hide() {
        showWhenLoaded = false;
        if (showing != null) {
            showing.release();
            showing = null;
        }
    }

    // 配置里写了类型就用配置的；否则按调用定类型，类型变了丢掉已加载的。没读到配置时下次再读
    private void useType(String wanted) {
        // Reads the config with no type first, and a type found there is kept for good. This
        // branch runs again only while the config has no sources.
        if (config == null || config.sources.isEmpty()) {
            config = AdManager.getInstance().configFor(id, null);
            type = config.type;
            fixedType = type != null;
        }
        if (fixedType || wanted.equals(type)) {
            return;
        }
        // Switching type drops the ready ad and forgets the provider, so callbacks from the old
        // provider fail the provider check. For example, a ready interstitial is released when
        // showRewardVideo is called on an untyped slot.
        type = wanted;
        config = AdManager.getInstance().configFor(id, wanted);
        if (ready != null) {
            ready.release();
            ready = null;
        }
        loading = false;
        provider = null;
    }

    private void showNow() {
        if (isReady()) {
            present();
        } else {
            showWhenLoaded = true;
            load();
        }
    }

    /**
     * Moves the ready ad into showing first, so isReady is false while it is on screen, and the
     * show is counted in the config's rules. Splash, banner and native ads go into the container
     * when there is one; everything else is shown full screen.
     */
    private void present() {
        AdController ad = ready;
        ready = null;
        showWhenLoaded = false;
        showing = ad;
        config.rules.addShow(id);
        if (ad.provider != null) {
            ad.provider.activate();
        }
        if (container != null && (SPLASH.equals(type) || BANNER.equals(type) || NATIVE.equals(type))) {
            ad.show(container);
        } else {
            ad.show();
        }
    }

    /**
     * Skips sources that have no provider. With sources A, B and C and no provider for A, B
     * starts; if B then fails, onLoadFailed moves on to C. When the sources run out, every
     * listener gets no fill, and a show that was waiting also gets onAdClosed.
     */
    private void loadFrom() {
        List<AdSource> sources = config.sources;
        while (sourceIndex < sources.size()) {
            AdSource source = sources.get(sourceIndex);
            BaseProvider p = AdManager.getInstance().createProvider(type, source);
            if (p != null) {
                if (provider != null) {
                    provider.onDestroy();
                }
                provider = p;
                loading = true;
                p.setup(this, source);
                p.start();
                return;
            }
            sourceIndex++;
        }
        loading = false;
        AdData data = data(null);
        for (AdListener l : listeners()) {
            l.onAdFailed(data, "no fill");
        }
        if (showWhenLoaded) {
            showWhenLoaded = false;
            for (AdListener l : listeners()) {
                l.onAdClosed(data);
            }
        }
    }

    // ---- provider 回调 ----

    void onLoaded(BaseProvider p, AdController ad) {
        // Ignores results from a provider that has since been replaced or reset.
        if (p != provider) {
            return;
        }
        loading = false;
        ad.provider = p;
        ready = ad;
        AdData data = data(p);
        for (AdListener l : listeners()) {
            l.onAdLoaded(data);
        }
        if (showWhenLoaded) {
            present();
        }
    }

    void onLoadFailed(BaseProvider p, String error) {
        // A failure that arrives after loading has stopped is also ignored, so one provider cannot
        // advance the source index twice.
        if (p != provider || !loading) {
            return;
        }
        Logger.warn("AdContext", "load failed " + id + " " + p.adSource + ": " + error);
        sourceIndex++;
        loadFrom();
    }

    void onShown(BaseProvider p) {
        AdData data = data(p);
        for (AdListener l : listeners()) {
            l.onAdShowed(data);
        }
    }

    void onClicked(BaseProvider p) {
        AdData data = data(p);
        for (AdListener l : listeners()) {
            l.onAdClicked(data);
        }
    }

    void onRewarded(BaseProvider p, RewardEvent reward) {
        // A missing or incomplete reward is dropped without telling any listener.
        if (reward == null || !reward.isComplete()) {
            return;
        }
        AdData data = data(p);
        for (AdListener l : listeners()) {
            l.onRewarded(data, reward);
        }
    }

    void onShowFailed(BaseProvider p, String error) {
        AdData data = data(p);
        for (AdListener l : listeners()) {
            l.onAdFailed(data, error);
        }
    }

    void onClosed(BaseProvider p) {
        // A banner keeps showing after a close callback; other types release the shown ad here.
        if (showing != null && !BANNER.equals(type)) {
            showing.release();
            showing = null;
        }
        AdData data = data(p);
        for (AdListener l : listeners()) {
            l.onAdClosed(data);
        }
    }

    // ---- 曝光 ----

    public int getExposure() {
        return exposure;
    }

    /**
     * Overwrites the count, while addExposure adds one to it.
     */
    public void reportExposure(int count) {
        exposure = count;
        Logger.info("AdContext", "exposure " + id + ": " + count);
    }

    void addExposure() {
        exposure++;
    }

    /**
     * Without a provider, as in the no-fill case, only the id and type are set.
     */
    private AdData data(BaseProvider p) {
        AdData data = new AdData(id, type);
        if (p != null) {
            data.source = p.adSource;
            data.placementId = p.placementId;
            data.network = p.getNetworkName();
        }
        return data;
    }

    /**
     * Appends this context's listener, and the reward listener only for the reward type, skipping
     * any listener already in the manager's list.
     */
    private List<AdListener> listeners() {
        List<AdListener> list = AdManager.getInstance().getListeners(id);
        if (adListener != null && !list.contains(adListener)) {
            list.add(adListener);
        }
        if (rewardListener != null && REWARD.equals(type) && !list.contains(rewardListener)) {
            list.add(rewardListener);
        }
        return list;
    }
}
