/*
 * Lists the ad networks, each with a lowercase key for matching configuration text and a flag for
 * whether it is configurable. fromKey turns text into a constant. The set helpers decide which
 * networks have hourly, daily, weekly or monthly show cycles. toAppLovinSize converts a size text
 * for the AppLovin SDK.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdSize;

import java.util.EnumSet;
import java.util.Set;

// 广告源（广告网络）
public enum AdSource {
    MAX("max", true),
    APPLOVIN("applovin", true),
    IRONSOURCE("ironsource", true),
    UNITY("unity", true),
    MINTEGRAL("mintegral", true),
    FACEBOOK("facebook", false),
    VUNGLE("vungle", false),
    CHARTBOOST("chartboost", false),
    ANYTHINK("anythink", true),
    PANGLE("pangle", false),
    UNKNOWN("", false);

    private final String key;
    private final boolean configurable;

    AdSource(String key, boolean configurable) {
        this.key = key;
        this.configurable = configurable;
    }

    public String key() {
        return key;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name();
    }

    // the show-count cycles of the sources (StatsCounter, IntervalCalculator): hourly, daily, weekly
    // and monthly as the sets below say; no source has one of the other cycles
    public boolean isHourlySource() {
        // A new set is built on every call, and membership is tested against it.
        return hourlySources().contains(this);
    }

    public boolean isDailySource() {
        return dailySources().contains(this);
    }

    public boolean isWeeklySource() {
        return weeklySources().contains(this);
    }

    public boolean isMonthlySource() {
        return monthlySources().contains(this);
    }

    public boolean isShortCycleSource() {
        return false;
    }

    public boolean isQuickCycleSource() {
        return false;
    }

    public boolean isMidCycleSource() {
        return false;
    }

    public boolean isLongCycleSource() {
        return false;
    }

    public boolean isLongTermSource() {
        return false;
    }

    public boolean isStableSource() {
        return false;
    }

    public boolean isPersistentSource() {
        return false;
    }

    public boolean isDayCycleSource() {
        return false;
    }

    public boolean isConfigurable() {
        return configurable;
    }

    public static AdSource fromKey(String key) {
        for (AdSource s : values()) {
            // Matching ignores case, so "Unity" gives UNITY. UNKNOWN is skipped here and is the
            // result for null or for any key that no other source has.
            if (s != UNKNOWN && s.key.equalsIgnoreCase(key)) {
                return s;
            }
        }
        return UNKNOWN;
    }

    public static Set<AdSource> defaultSources() {
        return EnumSet.of(MAX, IRONSOURCE, UNITY, MINTEGRAL);
    }

    public static Set<AdSource> hourlySources() {
        return EnumSet.of(MAX, APPLOVIN, IRONSOURCE);
    }

    public static Set<AdSource> dailySources() {
        // The range is inclusive and follows declaration order, so MAX through PANGLE covers every
        // source except UNKNOWN, which is declared last; a source declared after PANGLE would fall
        // outside it.
        return EnumSet.range(MAX, PANGLE);
    }

    public static Set<AdSource> weeklySources() {
        return EnumSet.range(MAX, PANGLE);
    }

    public static Set<AdSource> monthlySources() {
        return EnumSet.range(MAX, PANGLE);
    }

    public static AppLovinAdSize toAppLovinSize(String size) {
        // A null size gives null and is not passed to AppLovinAdSize.
        return size == null ? null : AppLovinAdSize.fromString(size);
    }
}
