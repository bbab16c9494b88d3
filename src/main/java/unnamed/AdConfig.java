/*
 * Parses one ad slot from JSON: its id, type, network ids, banner size, a show cap and the ordered
 * ad sources, leaving out source keys it does not know. toJson writes back onto a copy of the
 * parsed JSON, so fields it does not write, such as bannerSize and maxCount, survive from the
 * input. An empty source list counts as disabled, and a cap of 0 counts as blocked.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 单个广告位的配置：类型、广告源顺序、各网络的 id
public class AdConfig {
    private int id;
    public String type;
    public final List<AdSource> sources = new ArrayList<>();
    public String appId = "";
    public String appKey = "";
    public String unitId = "";
    public String placementId = "";
    public String bannerSize;
    public AdRuleStore rules = new AdRuleStore(-1);
    private boolean cached;
    private JSONObject json;

    public static AdConfig fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.json = jo;
        config.id = jo.optInt("id", 0);
        // A missing type stays null rather than empty, which AdContext reads as an untyped slot.
        config.type = jo.optString("type", null);
        config.appId = jo.optString("appId", "");
        config.appKey = jo.optString("appKey", "");
        config.unitId = jo.optString("unitId", "");
        config.placementId = jo.optString("placementId", "");
        config.bannerSize = jo.optString("bannerSize", null);
        // A missing maxCount gives -1; only 0 makes isBlocked true.
        config.rules = new AdRuleStore(jo.optInt("maxCount", -1));
        JSONArray ja = jo.optJSONArray("sources");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                AdSource s = AdSource.fromKey(ja.optString(i));
                if (s != AdSource.UNKNOWN) {
                    config.sources.add(s);
                }
            }
        }
        return config;
    }

    public JSONObject toJson() throws JSONException {
        // Copies through a string round trip, so this method leaves the stored JSON unchanged.
        JSONObject jo = json != null ? new JSONObject(json.toString()) : new JSONObject();
        jo.put("id", id);
        jo.put("type", type);
        jo.put("appId", appId);
        jo.put("appKey", appKey);
        jo.put("unitId", unitId);
        jo.put("placementId", placementId);
        JSONArray ja = new JSONArray();
        for (AdSource s : sources) {
            ja.put(s.key());
        }
        jo.put("sources", ja);
        return jo;
    }

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return id;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isDisabled() {
        return sources.isEmpty();
    }

    public boolean isBlocked() {
        return rules.getMaxCount() == 0;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Prefers the current activity and falls back to the application context.
     */
    public Context getActivityKey() {
        Context activity = AdsContext.getActivityContext();
        return activity != null ? activity : AdsContext.getAppContext();
    }

    public String getBannerSize() {
        return bannerSize;
    }

    /**
     * Gives the banner size only for this config's own placement; any other placement, or null,
     * gets null.
     */
    public String getBannerSize(String placement) {
        return placement != null && placement.equals(placementId) ? bannerSize : null;
    }

    public String describe() {
        return "AdConfig{id=" + id + ", type=" + type + ", sources=" + sources + ", placementId=" + placementId + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
