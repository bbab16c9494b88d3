/*
 * Starts the AppLovin SDK once for all providers built on this class, and reads network and id
 * data from the ad last stored with setAd. runWhenReady runs an action at once if the shared
 * sdkInitialized flag is set. Otherwise it queues the provider in a static list, stores the
 * action, and launches initSdk on a background task. The SDK's completion callback sets the flag
 * and runs each queued provider's stored action. getNetworkName and getAdId parse the stored ad's
 * string form into key/value pairs. onCreateAd posts onReady to the UI thread so subclasses can
 * start loading there.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.support.ads.AdsStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdProviderBase extends BaseProvider {
    /**
     * Shared by every subclass instance; once true, runWhenReady runs actions directly and no
     * further initialisation is launched.
     */
    protected static boolean sdkInitialized = false;
    /**
     * Providers waiting for the first SDK start. Each appears at most once because runWhenReady
     * checks contains before adding, and the list is emptied after every completion callback.
     */
    private static List<AdProviderBase> pendingProviders = new ArrayList<>();
    private MaxAd currentAd;
    /**
     * Holds only the latest action: a second runWhenReady call before initialisation finishes
     * overwrites the first.
     */
    protected Runnable pendingAction;

    /**
     * Runs from the SDK completion callback. Entries with no action are skipped, and clearing
     * afterwards stops the same actions from running on a later callback.
     */
    private void runPendingProviders() {
        Logger.debug(AdsStringUtil.decode(""), AdsStringUtil.decode("") + pendingProviders);
        for (AdProviderBase provider : pendingProviders) {
            if (provider == null || provider.pendingAction == null)
                continue;
            provider.pendingAction.run();
        }
        pendingProviders.clear();
    }

    private void onInitDone() {
        this.onReady();
    }

    /**
     * Prefers the activity context and falls back to the application context, both for the SDK
     * instance and for initializeSdk. The user identifier is set from the device id before
     * initialisation starts. Each runWhenReady call made before the flag is set launches another
     * run of this method.
     */
    private void initSdk() {
        this.log(AdsStringUtil.decode("") + AdsContext.getActivityContext());
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(AdsContext.getActivityContext() != null ? AdsContext.getActivityContext() : AdsContext.getAppContext());
        appLovinSdk.setMediationProvider(AdsStringUtil.decode(""));
        AppLovinSdk.getInstance(AdsContext.getAppContext()).setUserIdentifier(DeviceIdManager.getDeviceId(AdsContext.getAppContext()));
        AppLovinSdk.SdkInitializationListener listener = new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                AdProviderBase.this.log(AdsStringUtil.decode("") + configuration);
                AdProviderBase.sdkInitialized = true;
                AdProviderBase.this.runPendingProviders();
            }
        };
        AppLovinSdk.initializeSdk(AdsContext.getActivityContext() != null ? AdsContext.getActivityContext() : AdsContext.getAppContext(), listener);
    }

    /**
     * Joins fixed text segments with the current ad id and the user tag. A missing or empty value,
     * including a null id from getAdId, becomes an empty string, so the key never contains "null".
     */
    protected String buildAdKey() {
        String adId;
        if (TextUtils.isEmpty(this.getAdId())) {
            adId = "";
        } else {
            adId = this.getAdId();
        }
        String src;
        if (TextUtils.isEmpty(AdsContext.getUserTag())) {
            src = "";
        } else {
            src = AdsContext.getUserTag();
        }

        return AdsStringUtil.decode("") + AdsStringUtil.decode("") + adId
                + AdsStringUtil.decode("") + AdsStringUtil.decode("") + AdsStringUtil.decode("") + src;
    }

    @Override
    protected void onCreateAd() {
        // Because onReady is posted to the UI thread, subclasses may create views or touch
        // activities from it.
        TaskRunner.runOnUiThread(() -> AdProviderBase.this.onInitDone());
    }

    @Override
    protected String getNetworkName() {
        if (this.currentAd == null) {
            return "";
        }
        // The network comes from the ad's toString text, not from a getter. If that text lacks the
        // expected delimiters, parseAdInfo returns an empty map and this method returns an empty
        // string.
        Map<String, String> parsed = this.parseAdInfo(String.valueOf(this.currentAd));
        String network = parsed.get(AdsStringUtil.decode(""));
        if (!TextUtils.isEmpty(network)) {
            network = network.trim().replaceAll(AdsStringUtil.decode(""), "");
        }
        if (TextUtils.isEmpty(network)) {
            return "";
        }
        String lower = network.toLowerCase();
        String result = network;
        // The first matching substring wins, so reordering these checks changes the result when
        // one name contains another. If none match, the trimmed and stripped name is returned in
        // its original case.
        if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        } else if (lower.contains(AdsStringUtil.decode(""))) {
            result = AdsStringUtil.decode("");
        }
        this.log(AdsStringUtil.decode("") + lower + AdsStringUtil.decode("") + result);
        return result;
    }

    @Override
    protected String getAdId() {
        if (this.currentAd == null) {
            return "";
        }
        Map<String, String> parsed = this.parseAdInfo(String.valueOf(this.currentAd));
        // Returns null when the key is absent from the parsed text, whereas no stored ad gives an
        // empty string.
        return parsed.get(AdsStringUtil.decode(""));
    }

    @Override
    protected boolean isSdkAvailable() {
        // An unsupported platform returns false before any class lookup, and the device's SDK_INT
        // is logged.
        if (!PlatformCheck.isSupported) {
            this.log(AdsStringUtil.decode("") + Build.VERSION.SDK_INT);
            return false;
        }
        try {
            String className = AdsStringUtil.decode("");
            // Class.forName confirms that the named class can be loaded. Any Throwable, linkage
            // errors included, is reported as the SDK being unavailable.
            if (!TextUtils.isEmpty(className)) {
                Class.forName(className);
            }
            return true;
        } catch (Throwable err) {
            this.log(AdsStringUtil.decode("") + err.getMessage());
            return false;
        }
    }

    @Override
    protected void runWhenReady(Runnable action) {
        // Once initialised, the action runs synchronously on the caller's thread.
        if (sdkInitialized) {
            action.run();
            return;
        }
        if (!pendingProviders.contains(this)) {
            pendingProviders.add(this);
        }
        this.pendingAction = action;
        TaskRunner.runAsync(() -> AdProviderBase.this.initSdk());
    }

    @Override
    protected void onDestroy() {
    }

    /**
     * Takes the text from one past the first opening delimiter up to the first closing delimiter.
     * A missing opening delimiter gives indexOf -1 + 1 = 0, so the text starts at index 0. A
     * missing closing delimiter makes substring throw, leaving the map empty. Each entry is split
     * into a trimmed key and value; an entry without a value throws on kv[1] and is skipped alone.
     */
    protected Map<String, String> parseAdInfo(String info) {
        HashMap<String, String> result = new HashMap<>();
        try {
            int start = info.indexOf(AdsStringUtil.decode("")) + 1;
            int end = info.indexOf(AdsStringUtil.decode(""));
            String content = info.substring(start, end);
            for (String part : content.split(AdsStringUtil.decode(""))) {
                try {
                    String[] kv = part.split(AdsStringUtil.decode(""));
                    String key = kv[0].trim();
                    String val = kv[1].trim();
                    result.put(key, val);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Called on the UI thread after onCreateAd; subclasses begin loading here.
     */
    protected abstract void onReady();

    /**
     * getAdId, getNetworkName and buildAdKey all read the ad stored here.
     */
    protected void setAd(MaxAd ad) {
        this.currentAd = ad;
    }
}
