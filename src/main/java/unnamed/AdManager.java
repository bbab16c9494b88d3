/*
 * Keeps one AdContext per ad id, created on the first getAd, and the listeners registered per id,
 * both in maps of a lazily created singleton. configFor merges the settings read once from
 * assets/ads.json into an AdConfig for one id. createProvider maps a type and source pair to a new
 * provider for that network. settings() reads the file only once AdsContext has an app context;
 * before that it returns an empty object without storing it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告管理：每个广告 id 一个 AdContext，按配置的广告源顺序找到对应网络的 provider。
 * 配置在 assets/ads.json：各网络的 key，各类型的广告源顺序，单个 id 的覆盖。
 */
public class AdManager {
    // 横幅的广告 id（assets/ads.json）
    public static final int BANNER_AD_ID = 1001;

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static AdManager instance;

    private final Map<Integer, AdContext> contexts = new HashMap<>();
    private final Map<Integer, List<AdListener>> listeners = new HashMap<>();
    private JSONObject settings;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static AdManager get() {
        return getInstance();
    }

    public static Context getContext() {
        return AdsContext.getAppContext();
    }

    public static String getAppId() {
        return getInstance().settings().optString("appId");
    }

    public static String getAppKey() {
        return getInstance().settings().optString("appKey");
    }

    public static String getGameId() {
        return getInstance().settings().optString("gameId");
    }

    public void addListener(int id, AdListener listener) {
        List<AdListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        // The id's list is created even for a null listener; a null or already present listener is
        // not added, so each listener appears at most once per id.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(int id, AdListener listener) {
        List<AdListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void setListener(int id, AdListener listener) {
        // Dropping the whole list first makes this replace every listener of the id; a null
        // listener leaves the id with an empty list.
        listeners.remove(id);
        addListener(id, listener);
    }

    List<AdListener> getListeners(int id) {
        List<AdListener> list = listeners.get(id);
        // Returns a copy, so callers can iterate it while listeners are added or removed; an id
        // with no list gets a fresh empty one.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public AdContext getAd(int id) {
        // Unlike getContext, this creates and stores an AdSlot for an unknown id; since only this
        // method fills contexts, every stored context is an AdSlot.
        AdContext context = contexts.get(id);
        if (context == null) {
            context = new AdSlot(id);
            contexts.put(id, context);
        }
        return context;
    }

    /** The events of an ad id. */
    public Ads get(int id) {
        // A new Ads object is made on every call; nothing is cached.
        return new Ads(id);
    }

    public AdContext getContext(int id) {
        // Returns null for an id that getAd has not created yet.
        return contexts.get(id);
    }

    /** 正在展示全屏广告（插屏、激励、开屏）。 */
    public boolean isShowingFullScreenAd() {
        // Only contexts already created through getAd are checked; an id never requested counts as
        // not showing.
        for (AdContext context : contexts.values()) {
            if (context.isShowingFullScreen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 执行 target（adType 为要打开的页面类），返回 true。
     */
    public boolean runIfAvailable(Class adType, Runnable target) {
        // target runs at once on the calling thread and true is returned whatever adType is.
        target.run();
        return true;
    }

    // 广告模块没有自己的加载提示
    public void hideLoading() {
    }

    public String getUnitId(AdConfig config) {
        return config == null ? "" : config.unitId;
    }

    public String getPlacementId(AdSlot slot) {
        return slot == null || slot.getConfig() == null ? "" : slot.getConfig().placementId;
    }

    /**
     * 广告位配置：ids 里有该 id 就用它，否则按类型取广告源顺序。
     */
    AdConfig configFor(int id, String type) {
        // The id's entry under ids is looked up with the id as a string key, for example "1001"; a
        // missing ids object or a missing entry gives null.
        JSONObject jo = settings().optJSONObject("ids") != null ? settings().optJSONObject("ids").optJSONObject(String.valueOf(id)) : null;
        try {
            // The entry is copied through its JSON text, so the puts below never change the cached
            // settings.
            jo = jo == null ? new JSONObject() : new JSONObject(jo.toString());
            jo.put("id", id);
            // A type in the id's own entry wins over the caller's type, and the source order below
            // is then taken for that type.
            if (!jo.has("type")) {
                jo.put("type", type);
            }
            String t = jo.optString("type");
            if (!jo.has("sources")) {
                // For example, id 1001 with type t and no ids entry gets its sources from types.t,
                // or an empty array if that is missing, and unitId and placementId both default to
                // t_1001.
                JSONArray sources = settings().optJSONObject("types") != null ? settings().optJSONObject("types").optJSONArray(t) : null;
                jo.put("sources", sources == null ? new JSONArray() : sources);
            }
            if (!jo.has("appId")) jo.put("appId", getAppId());
            if (!jo.has("appKey")) jo.put("appKey", getAppKey());
            if (!jo.has("unitId")) jo.put("unitId", t + "_" + id);
            if (!jo.has("placementId")) jo.put("placementId", t + "_" + id);
        } catch (Exception e) {
            // A failure is logged and the object filled so far is still passed to
            // AdConfig.fromJson, so a config is always returned.
            Logger.error("AdManager", "config " + id, e);
        }
        return AdConfig.fromJson(jo);
    }

    /**
     * 每种类型、每个广告源对应一个网络的 provider。
     */
    BaseProvider createProvider(String type, AdSource source) {
        // Every call makes a new provider. Any type and source pair not listed gives null; for
        // example SPLASH has a provider only for MINTEGRAL. REWARD, INTERSTITIAL and BANNER all
        // use MintegralProvider for MINTEGRAL, while NATIVE uses NativeAdLoader for it.
        switch (type) {
            case AdContext.REWARD:
                switch (source) {
                    case MAX: return new MaxRewardedProvider();
                    case IRONSOURCE: return new RewardedVideoAd();
                    case UNITY: return new UnityRewardedProvider();
                    case APPLOVIN: return new RewardedAdLoader();
                    case MINTEGRAL: return new MintegralProvider();
                    default: return null;
                }
            case AdContext.INTERSTITIAL:
                switch (source) {
                    case IRONSOURCE: return new IronSourceInterstitial();
                    case UNITY: return new UnityVideoAd();
                    case MINTEGRAL: return new MintegralProvider();
                    case CHARTBOOST: return new ChartboostProvider();
                    default: return null;
                }
            case AdContext.SPLASH:
                return source == AdSource.MINTEGRAL ? new SplashAdLoader() : null;
            case AdContext.BANNER:
                switch (source) {
                    case APPLOVIN: return new BannerAdLoader();
                    case MINTEGRAL: return new MintegralProvider();
                    case VUNGLE: return new VungleProvider();
                    default: return null;
                }
            case AdContext.NATIVE:
                switch (source) {
                    case FACEBOOK: return new FacebookNativeAdLoader();
                    case MINTEGRAL: return new NativeAdLoader();
                    default: return null;
                }
            default:
                return null;
        }
    }

    private JSONObject settings() {
        // Without an app context an empty object is returned but not stored, so a later call can
        // still read the file.
        if (settings == null) {
            Context context = AdsContext.getAppContext();
            if (context == null) {
                return new JSONObject();
            }
            try (InputStream in = context.getAssets().open("ads.json")) {
                // The buffer is sized by available() and filled in a loop because one read may
                // return fewer bytes; the loop stops early at end of stream, and only the n bytes
                // read are decoded.
                byte[] data = new byte[in.available()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) break;
                    n += r;
                }
                settings = new JSONObject(new String(data, 0, n, "UTF-8"));
            } catch (Exception e) {
                Logger.error("AdManager", "ads.json", e);
                // A missing or unreadable file is logged and cached as an empty object, so it is
                // not read again and every lookup falls back to its default.
                settings = new JSONObject();
            }
        }
        return settings;
    }
}
