/*
 * Builds one ad placement's settings from a JSON object. The constructor reads scalar options with
 * defaults, collects a lower-cased block list, and parses primary and fallback source sets. It
 * then fills frequencyRules per source, first in parseRules when a rules array is present and last
 * in applyDefaults. Source keys go through AdSource.fromKey, and any that map to UNKNOWN are
 * dropped. Per-source config strings are read from the AdConfigSection singleton, so that section
 * should be populated before construction.
 */
package unnamed;

import android.text.TextUtils;

import com.support.adc.AdcStringUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

// 广告配置
public class AdConfig2 {

    /**
     * Kept only for toString; stays null when the constructor gets null.
     */
    private JSONObject rawJson;
    public String placementId;
    private boolean enabled;        // 开关
    public int maxCount = -1;       // 最多请求次数
    @Deprecated
    public boolean legacyEnabled;   // 旧开关
    public int cacheCount;          // 缓存数
    public int sortOrder = -1;      // 多广告时，本广告位置
    public int priority = -1;       // 优先级
    public int minInterval = -1;    // 最小加载间隔
    public int maxRetry = -1;       // 最大重试次数
    public int weight = 0;          // 权重
    public int delay = -1;          // 延时显示

    public boolean autoLoad;             // 是否允许自动加载
    public boolean autoShow;             // 是否允许自动显示
    public boolean closeEnabled;         // 关闭按钮
    public int globalLimit;            // 所有广告次数限制，大于0生效
    public int hourlyLimit;            // 每小时次数限制，大于0生效
    public int dailyLimit;             // 每天次数限制，大于0生效
    public int weeklyLimit;            // 每周次数限制，大于0生效
    public int monthlyLimit;           // 每月次数限制，大于0生效
    public boolean clickable;          // 是否可点击

    public Set<AdSource> primarySources;                    // 主广告源
    public Set<AdSource> fallbackSources;                   // 备广告源
    private Set<String> blockedApps;   // 屏蔽列表
    public SourceRuleTable frequencyRules = new SourceRuleTable();    // 各源的规则

    /**
     * A null argument returns at once: every field keeps its initializer, the source sets and
     * block list stay null, and applyDefaults does not run.
     */
    public AdConfig2(JSONObject jo) {
        if (jo == null) {
            return;
        }
        rawJson = jo;
        // Defaults to true, so a config without this key counts as switched on.
        enabled = jo.optBoolean(AdcStringUtil.decode(""), true);
        maxCount = jo.optInt(AdcStringUtil.decode(""), -1);
        placementId = jo.optString(AdcStringUtil.decode(""), AdcStringUtil.decode(""));
        sortOrder = jo.optInt(AdcStringUtil.decode(""), -1);
        priority = jo.optInt(AdcStringUtil.decode(""), -1);
        // These reads pass the field's current value as the fallback, so an absent key keeps the
        // initializer (cacheCount 0, minInterval -1, weight 0, autoLoad false).
        cacheCount = jo.optInt(AdcStringUtil.decode(""), cacheCount);
        minInterval = jo.optInt(AdcStringUtil.decode(""), minInterval);
        maxRetry = jo.optInt(AdcStringUtil.decode(""), maxRetry);
        weight = jo.optInt(AdcStringUtil.decode(""), weight);
        delay = jo.optInt(AdcStringUtil.decode(""), delay);
        autoLoad = jo.optBoolean(AdcStringUtil.decode(""), autoLoad);
        autoShow = jo.optBoolean(AdcStringUtil.decode(""), autoShow);
        closeEnabled = jo.optBoolean(AdcStringUtil.decode(""), closeEnabled);
        // The limits fall back to -1 here rather than the field default 0. parseRules applies only
        // values above zero, so an absent limit is skipped.
        globalLimit = jo.optInt(AdcStringUtil.decode(""), -1);
        hourlyLimit = jo.optInt(AdcStringUtil.decode(""), -1);
        dailyLimit = jo.optInt(AdcStringUtil.decode(""), -1);
        weeklyLimit = jo.optInt(AdcStringUtil.decode(""), -1);
        monthlyLimit = jo.optInt(AdcStringUtil.decode(""), -1);
        clickable = jo.optBoolean(AdcStringUtil.decode(""), false);
        // 屏蔽列表
        if (jo.has(AdcStringUtil.decode(""))) {
            blockedApps = new HashSet<>();
            JSONArray ja = jo.optJSONArray(AdcStringUtil.decode(""));
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    String key = ja.optString(i, null);
                    if (!TextUtils.isEmpty(key)) {
                        // Entries are stored lower-cased and blank ones are skipped, so the
                        // isXxxBlocked lookups match against these lower-case forms.
                        blockedApps.add(key.toLowerCase());
                    }
                }
            }
        }
        // 主广告源
        if (jo.has(AdcStringUtil.decode(""))) {
            // Null when the key is absent. If the value is not an array, optJSONArray yields null
            // and parseSources returns an empty set.
            primarySources = parseSources(jo.optJSONArray(AdcStringUtil.decode("")));
        }
        // 备广告源
        if (jo.has(AdcStringUtil.decode(""))) {
            fallbackSources = parseSources(jo.optJSONArray(AdcStringUtil.decode("")));
        }
        // 解析各源规则
        if (jo.has(AdcStringUtil.decode(""))) {
            // Limits are applied inside parseRules, so globalLimit through monthlyLimit only reach
            // frequencyRules when this key exists.
            parseRules(jo.optJSONArray(AdcStringUtil.decode("")));
        }
        // Runs after parseRules, so default sources get their config set here whether or not a
        // rules array was present.
        applyDefaults();
    }

    /**
     * Null, blank and unknown entries are skipped, and repeated keys collapse into one element of
     * the HashSet. The result is never null.
     */
    private Set<AdSource> parseSources(JSONArray ja) {
        Set<AdSource> set = new HashSet<>();
        if (ja != null && ja.length() > 0) {
            for (int i = 0; i < ja.length(); i++) {
                String key = ja.optString(i, null);
                if (!TextUtils.isEmpty(key)) {
                    AdSource s = AdSource.fromKey(key);
                    if (s != AdSource.UNKNOWN) {
                        set.add(s);
                    }
                }
            }
        }
        return set;
    }

    /**
     * Calls setConfig for each default source, writing the same getSourceConfig value that
     * parseRules may already have set.
     */
    private void applyDefaults() {
        // 默认广告源的配置
        Set<AdSource> set = AdSource.defaultSources();
        if (set != null && set.size() > 0) {
            for (AdSource source : set) {
                frequencyRules.setConfig(source, getSourceConfig(source));
            }
        }
    }

    // 获取广告总开关
    public boolean isEnabled() {
        return enabled;
    }


    public boolean isSplashBlocked() {
        // False whenever no block list was configured.
        return blockedApps != null && blockedApps.contains(AdcStringUtil.decode(""));
    }

    public boolean isBannerBlocked() {
        return blockedApps != null && blockedApps.contains(AdcStringUtil.decode(""));
    }

    public boolean isVideoBlocked() {
        return blockedApps != null && blockedApps.contains(AdcStringUtil.decode(""));
    }


    @Override
    public String toString() {
        // When built from null, a fixed placeholder replaces the JSON text.
        return AdcStringUtil.decode("") + (rawJson == null ? AdcStringUtil.decode("") : rawJson.toString());
    }


    /**
     * Each known key adds a rule built from the raw key string, and configurable sources also get
     * their config string. Limits then apply in the order global, hourly, daily, weekly, monthly.
     * For example, dailyLimit 3 calls setLimit(source, 3) for every source in dailySources.
     */
    private void parseRules(JSONArray ja) {
        if (ja != null && ja.length() > 0) {
            for (int i = 0; i < ja.length(); i++) {
                String key = ja.optString(i, null);
                if (!TextUtils.isEmpty(key)) {
                    AdSource s = AdSource.fromKey(key);
                    if (s != AdSource.UNKNOWN) {
                        frequencyRules.addRule(s, key);
                        if (s.isConfigurable()) {
                            frequencyRules.setConfig(s, getSourceConfig(s));
                        }
                    }
                }
            }
        }

        if (globalLimit > 0) {
            // The global limit covers every AdSource constant, UNKNOWN included.
            for (AdSource source : AdSource.values()) {
                frequencyRules.setLimit(source, globalLimit);
            }
        }

        if (hourlyLimit > 0) {
            for (AdSource source : AdSource.hourlySources()) {
                frequencyRules.setLimit(source, hourlyLimit);
            }
        }
        if (dailyLimit > 0) {
            for (AdSource source : AdSource.dailySources()) {
                frequencyRules.setLimit(source, dailyLimit);
            }
        }

        if (weeklyLimit > 0) {
            for (AdSource source : AdSource.weeklySources()) {
                frequencyRules.setLimit(source, weeklyLimit);
            }
        }

        if (monthlyLimit > 0) {
            for (AdSource source : AdSource.monthlySources()) {
                frequencyRules.setLimit(source, monthlyLimit);
            }
        }
    }


    @Deprecated
    public boolean isLegacyEnabled() {
        return legacyEnabled;
    }

    /**
     * Walks AdConfigSection.get() into the AD_CONFIG object, then its SOURCE_CONFIG object, and
     * reads the value under the source key plus a suffix. It returns "" when either object is
     * missing, and optString also gives "" for an absent key.
     */
    private String getSourceConfig(AdSource source) {
        String key = source.key();

        JSONObject jo = AdConfigSection.get().optJSONObject(ConfigKeys.Section.AD_CONFIG);
        if (jo == null) {
            return "";
        }
        JSONObject agJo = jo.optJSONObject(ConfigKeys.Section.SOURCE_CONFIG);
        if (agJo == null) {
            return "";
        }
        return agJo.optString(key + AdcStringUtil.decode(""));
    }
}
