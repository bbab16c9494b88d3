/*
 * Maps an ad source's configuration to an interval in milliseconds and logs the chosen value. The
 * source flags are tested in a fixed order and the first true one decides. A config matching
 * several flags therefore gets the earliest branch's value, and one matching none gets 45 minutes.
 */
package unnamed;

/**
 * 广告间隔时间计算器
 * 根据不同的广告来源计算间隔时间
 */
public class IntervalCalculator {
    public static final String TAG = com.support.ads.AdsStringUtil.decrypt("");

    /**
     * 计算广告间隔时间
     * @param config 广告配置
     * @return 间隔时间（毫秒）
     */
    public static long calculateInterval(AdSource config) {
        // The 30-day products stay in int range until the trailing long factor. 30*24*60*60 is
        // 2,592,000, and times 1000L that gives 2,592,000,000, which is past Integer.MAX_VALUE.
        // The long factor is therefore required for the result to be correct.
        long interval;
        
        // 根据不同的广告来源设置不同的间隔时间
        if (config.isHourlySource()) {
            // 间隔1小时
            interval = 60 * 60 * 1000L;
        } else if (config.isShortCycleSource()) {
            // 间隔45分钟
            interval = 45 * 60 * 1000L;
        } else if (config.isMonthlySource()) {
            // 间隔30天
            interval = 30 * 24 * 60 * 60 * 1000L;
        } else if (config.isQuickCycleSource()) {
            // 间隔18分钟
            interval = 18 * 60 * 1000L;
        } else if (config.isLongCycleSource()) {
            // 间隔30天
            interval = 30 * 24 * 60 * 60 * 1000L;
        } else if (config.isWeeklySource()) {
            // 间隔7天
            interval = 7 * 24 * 60 * 60 * 1000L;
        } else if (config.isMidCycleSource()) {
            // 间隔45分钟
            interval = 45 * 60 * 1000L;
        } else if (config.isStableSource() || config.isPersistentSource()) {
            // 间隔30天
            interval = 30 * 24 * 60 * 60 * 1000L;
        } else if (config.isDailySource() || config.isDayCycleSource()) {
            // 间隔1天
            interval = 24 * 60 * 60 * 1000L;
        } else if (config.isLongTermSource()) {
            // 间隔30天
            interval = 30 * 24 * 60 * 60 * 1000L;
        } else {
            // 默认间隔45分钟
            interval = 45 * 60 * 1000L;
        }
        
        // The log reports seconds: for example, a 45-minute interval of 2,700,000 ms is shown as
        // 2700.
        Logger.info(TAG, com.support.ads.AdsStringUtil.decrypt("") + config.getName() + com.support.ads.AdsStringUtil.decrypt("") + (interval / 1000) + com.support.ads.AdsStringUtil.decrypt(""));
        
        return interval;
    }
}
