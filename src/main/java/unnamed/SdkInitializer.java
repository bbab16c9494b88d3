/*
 * Starts the ATSDK ad SDK at most once per process and passes it a list of excluded packages.
 * startInit applies the exclusions on every call. Unless the static flag is set, it then reads the
 * app id and key from AdManager and runs ATSDK.init on a background thread. applyExcludePackages
 * reads ExcludeConfig and keeps the installed entries, handing a non-empty result to ATSDK.
 * isSdkAvailable probes for a class by name.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATSDK;
import com.support.ads.AdsStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializes the ATSDK and applies the excluded package list.
 */
public abstract class SdkInitializer extends BaseProvider {

    /**
     * Static and shared by all instances; it is set only at the end of initSdk on the background
     * thread.
     */
    private static boolean initialized = false;

    private void initSdk(String appid, String appKey) {
        ATSDK.init(getContext(), appid, appKey);
        ATSDK.setNetworkLogDebug(Logger.isDebug());
        // Logs whether ATSDK reports its CN build.
        log(AdsStringUtil.decode("") + ATSDK.isCnSDK());
        initialized = true;
    }

    /**
     * 应用排除包配置
     */
    protected void applyExcludePackages() {
        ExcludeConfig excludeConfig = ConfigManager.getInstance().getConfig(AdsStringUtil.decode(""), ExcludeConfig.class);
        List<String> excludePkgList = new ArrayList<>();

        StringBuilder excludePkgLog = new StringBuilder(AdsStringUtil.decode(""));

        String[] configExcludePkgs = null;
        if (excludeConfig != null) {
            configExcludePkgs = excludeConfig.getExcludePackages();
            if (configExcludePkgs != null && configExcludePkgs.length > 0) {
                for (String pkg : configExcludePkgs) {
                    if (!TextUtils.isEmpty(pkg)) {
                        excludePkgLog.append(pkg + AdsStringUtil.decode(""));
                    }
                }
            }
        }

        excludePkgLog.append(AdsStringUtil.decode(""));
        Logger.info(AdsStringUtil.decode(""), excludePkgLog.toString());

        // excludePkgList is filled in place with installed, non-empty, unique names. For example,
        // config {"a", "", "a", "b"} with only a installed gives [a].
        filterPackages(excludePkgList, configExcludePkgs);

        if (excludePkgList.size() > 0) {
            Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode("") + excludePkgList);
            ATSDK.setExcludeMyOfferPkgList(excludePkgList);
        } else {
            Logger.info(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
        }
    }

    @Override
    protected void startInit() {
        applyExcludePackages();

        if (initialized) {
            return;
        }

        String appid = AdManager.getAppId();
        String appKey = AdManager.getAppKey();

        // A missing id or key logs and returns without setting initialized, so a later startInit
        // tries again.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appKey)) {
            log(AdsStringUtil.decode(""));
            return;
        }

        ThreadHelper.runAsync(() -> {
            initSdk(appid, appKey);
        });

    }

    @Override
    protected boolean isSdkAvailable() {
        try {
            // Any Throwable from the class lookup counts as the SDK being unavailable.
            Class.forName(AdsStringUtil.decode(""));
            return true;
        } catch (Throwable e) {
            log(AdsStringUtil.decode("") + e.getMessage());
        }
        return false;
    }

    /**
     * 过滤已安装的包名
     */
    private void filterPackages(@NonNull List<String> result, String[] packages) {
        if (packages == null || packages.length < 1) {
            return;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        for (String pkg : packages) {
            if (!TextUtils.isEmpty(pkg)) {
                // A failing lookup for one package is ignored so that the remaining packages are
                // still checked.
                try {
                    boolean installed = PackageChecker.isInstalled(getContext(), pkg);
                    if (installed && !result.contains(pkg)) {
                        result.add(pkg);
                        Logger.info(AdsStringUtil.decode(""), pkg + AdsStringUtil.decode(""));
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
    }
}
