/*
 * Fetches a remote JSON configuration on worker threads, checks it and hands its parsed payload to
 * ConfigApplier, falling back to the last saved reply when a request fails or lacks a payload.
 * init must run first: it stores the context and prefs that later calls use, loads the cached
 * package ids, and sends a full request after a version upgrade. Each request is a TimeSource with
 * this object as its callback, and both callback methods end in handleResponse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager implements ConfigCallback {

    /**
     * 应用程序上次的版本code
     */
    private static final String VERSION_KEY = StringDecryptor.decrypt("");

    public static AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * True once handleResponse applies a live (non-fallback) response; cleared when no network is
     * available and in onConfigResult.
     */
    public static boolean configApplied = false;

    //客户端请求配置数据缓存
    private AppPackageInfo cacheConfig;
    //封装了保存数据的类
    private SharedPrefs prefs;
    private Context context;

    public void init(Context context, SharedPrefs prefs) {
        this.prefs = prefs;
        this.context = context;
        cacheConfig = AppPackageInfo.load(context);

        if (isVersionUpgraded(context)) {//如果是升级版本
            Logger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestConfig();
        }
    }


    /**
     * Compares the installed version code with the stored one, then stores the installed one. With
     * no stored value the default equals the current code, so a first install returns false. A
     * stored 5 with an installed 6 returns true once; a later call in the same run returns false
     * because 6 is now stored.
     */
    private boolean isVersionUpgraded(Context context) {
        //当前版本号
        int currentVersionCode = PackageChecker.getVersionCode(context, context.getPackageName());
        //保存的版本号
        int oldVersionCode = prefs.getInt(VERSION_KEY, currentVersionCode);
        //更新versionCode
        prefs.putInt(VERSION_KEY, currentVersionCode);
        //升级的版本
        return currentVersionCode > oldVersionCode;
    }

    /**
     * 发起配置请求（变版本时调用）
     */
    public void requestConfig() {
        if (cacheConfig == null || cacheConfig.packageIds == null || cacheConfig.packageIds.length == 0) {
            return;
        }
        ThreadUtil.runOnWorker(this::sendCachedRequest);
    }

    /**
     * 再次发起请求
     */
    public void requestRetry(int id) {
        ThreadUtil.runOnWorker(() -> sendSingleRequest(id));
    }

    private void sendCachedRequest() {
        sendRequest(cacheConfig.packageIds, true);
    }

    private void sendSingleRequest(int id) {
        sendRequest(new int[]{id}, false);
    }

    /**
     * Builds one TimeSource per call, holding the ids, the flag and this as callback. With no
     * network nothing is sent, configApplied is cleared, and no callback follows from here.
     */
    private void sendRequest(int[] ids, boolean isCache) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            TimeSource request = new TimeSource(context);
            request.setIds(ids);
            request.setFlag(isCache);
            request.setCallback(this);
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isCache);
            request.start();
        } else {
            configApplied = false;
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Logger2.error(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void loadConfig(String s, List<Integer> failed, boolean cached) {
        if (!TextUtils.isEmpty(s)) {
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), s);
            handleResponse(s, failed, cached, false);
        }
    }

    @Override
    public void onConfigResult(String app, List<Integer> failed, boolean cached, String customerUid) {
        // The failed ids are copied into an array only to format them for EventTracker, so ids 3
        // and 7 become the text [3, 7]; a null list skips tracking.
        if (failed != null) {
            int[] intArray = new int[failed.size()];
            for (int i = failed.size() - 1; i >= 0; i--) {
                intArray[i] = failed.get(i);
            }
            EventTracker.trackWithTime(app, Arrays.toString(intArray), customerUid);
        }
        if (Logger.isEnabled()) {
            Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), app);
            ThreadUtil.runOnUiThread(() -> showToast(app));
        }
        configApplied = false;
        Logger.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Retries with the last saved JSON. Passing wasFromFallback true stops the payload and
        // list failure branches in handleResponse from calling back here, so those failures try
        // the cache once.
        String cache = ConfigStore.getInstance().getCachedJson();

        if (!TextUtils.isEmpty(cache)) {
            Logger.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            handleResponse(cache, failed, false, true);
        } else {
            Logger.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    private void showToast(String str) {
        Toast.makeText(context, StringDecryptor.decrypt("") + str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Steps: parse the reply, save it if it carries a payload, otherwise borrow the payload from
     * the cache, then require a success code, record server time, parse the payload as its own
     * JSON, set the event level, and apply it only if its list is non-empty. wasFromFallback is
     * true only when the input is the saved cache itself.
     */
    private void handleResponse(String jsonStr, List<Integer> failed, boolean cached, boolean wasFromFallback) {
        JSONObject obj;
        try {
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            onConfigResult("", failed, cached, StringDecryptor.decrypt(""));
            return;

        }
        String packageCode = obj.optString(StringDecryptor.decrypt(""));
        long timestamp = obj.optLong(StringDecryptor.decrypt(""));
        ServerLog.record(obj.optString(StringDecryptor.decrypt("")));

        // Only replies that carry a payload are saved here, so this path never overwrites the
        // cache with one that lacks it.
        if (!TextUtils.isEmpty(packageCode)) {
            ConfigStore.getInstance().saveCachedJson(jsonStr);
            Logger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonStr);
        }

        String customerUid = obj.optString(StringDecryptor.decrypt(""));

        boolean fallbackApplied = false;
        if (TextUtils.isEmpty(packageCode)) {//取兜底配置
            Logger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + customerUid + StringDecryptor.decrypt(""));
            // If the saved cache cannot be parsed, the exception is swallowed: obj stays the
            // server reply and packageCode stays empty, so the payload parse below fails.
            String cache = ConfigStore.getInstance().getCachedJson();
            try {
                obj = new JSONObject(cache);
                if (!wasFromFallback) {
                    //兜底数据使用服务器返回的时间
                    obj.put(StringDecryptor.decrypt(""), timestamp);
                }
                packageCode = obj.optString(StringDecryptor.decrypt(""));
                fallbackApplied = !wasFromFallback;
                Logger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + packageCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A reply without the expected status code stops here silently, with no failure callback
        // or retry.
        if (isSuccessResponse(obj)) {
            if (!wasFromFallback) {//更新时间
                applyServerTime(obj);
            }
        } else {
            return;
        }
        JSONObject extra;
        try {
            extra = new JSONObject(packageCode);

        } catch (JSONException e) {
            e.printStackTrace();
            // The fallback is the cache, so a failing cache does not fall back to itself again.
            if (!wasFromFallback) onConfigResult("", failed, cached, StringDecryptor.decrypt(""));
            return;
        }

        // The level falls back to -2 when the payload lacks it, and is set before the list check,
        // so it changes even when nothing is applied.
        int level = extra.optInt(StringDecryptor.decrypt(""), -2);
        Logger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + level);
        EventTracker.setLevel(level);
        JSONArray promos = extra.optJSONArray(StringDecryptor.decrypt(""));
        // A missing or empty list counts as a failure for live replies; for the cache retry it
        // just ends.
        if ((promos == null) || (promos.length() == 0)) {
            if (!wasFromFallback) onConfigResult("", failed, cached, StringDecryptor.decrypt(""));
            return;
        }

        // The three flags pass on whether this is a live reply, a live reply carrying the cached
        // payload, or the cache retry.
        ConfigApplier.getInstance().apply(context, extra, cached, fallbackApplied, wasFromFallback);
        if (!wasFromFallback) {//不是缓存数据请求，而是当前实际版本请求
            configApplied = true;
        }
    }

    /**
     * 记录服务器时间
     */
    private void applyServerTime(JSONObject serverData) {
        long currentTime = serverData.optLong(StringDecryptor.decrypt(""), 0);
        SessionState.saveCounter.record(currentTime);
    }

    /**
     * 判断服务器返回的是否为成功数据
     */
    private boolean isSuccessResponse(JSONObject jData) {
        if (jData != null) {
            String code = jData.optString(StringDecryptor.decrypt(""));
            return TextUtils.equals(StringDecryptor.decrypt(""), code);
        }
        return false;
    }

}
