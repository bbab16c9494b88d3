/*
 * Decides when to preload ads from a local ad cache and forwards batches of cached records.
 * getNextDelay returns a delay in milliseconds, or -1 to skip loading, based on the cached primary
 * count, the shown count and a minimum interval. The interval is measured from a timestamp kept in
 * prefs, which onResult writes. loadItems takes primary records first and tops up with secondary
 * ones.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

class AdPreloader extends BasePresenter {

    AdPreloader(Context context, AnalyticsHub analyticsLogger) {
        super(context, analyticsLogger);
    }

    @Override
    public void onResult(List<ResultItem> actions) {
        super.onResult(actions);
        // Stamps the time of this result under the same prefs key that getNextDelay reads, so the
        // interval restarts from now.
        env.getPrefs().edit().putLong(ObfuscatedStrings.decode(""), System.currentTimeMillis()).commit();
    }

    void saveConfig(JSONObject data) {
        getStore().createAd(SessionEvent.PRIMARY, data);
    }

    long getNextDelay() {
        int count = getCount();
        // -1 表示不予加载
        if (count <= 0) return -1L;
        PreloadSettings settings = getSettings();
        int num = settings.getShownCount();
        long interval = settings.getInterval();
        /**
         * 返回 -1 表示不予加载
         * 返回 >= 0 延迟加载
         */
        if (num < count) return 5000L;
        long now = System.currentTimeMillis();
        long lastLoadTime = env.getPrefs().getLong(ObfuscatedStrings.decode(""), 0L);
        if (lastLoadTime == 0L) {
            //写入初始时间
            env.getPrefs().edit().putLong(ObfuscatedStrings.decode(""), now).apply();
            lastLoadTime = now;
        }
        // Math.abs also counts a clock moved backwards, e.g. interval 60000 with the last load
        // 10000 ms ago gives false, so -1.
        boolean canLoad = Math.abs(now - lastLoadTime) > interval;
        return canLoad ? 0L : -1L;
    }

    public boolean loadItems() {
        // Returns false so the caller knows nothing was forwarded while not pending or after a
        // failure.
        if (!isPending()) return false;
        if (isFailed()) return false;
        PreloadSettings settings = getSettings();
        AdCache store = getStore();
        int remainCount = settings.getBatchSize();
        List records = store.getAdsByType(SessionEvent.PRIMARY, remainCount);
        // e.g. batch size 5 with 3 primary records asks for 2 secondary ones.
        if (records.size() < remainCount) {
            records.addAll(store.getAdsByType(SessionEvent.SECONDARY, remainCount - records.size()));
        }
        forward(records);
        return true;
    }

    int getCount() {
        return getStore().getCountByType(SessionEvent.PRIMARY);
    }
}
