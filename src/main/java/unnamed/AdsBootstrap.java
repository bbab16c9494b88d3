/*
 * Starts IronSource in demand-only mode for interstitial and rewarded video. shouldBlock decides
 * from appId and status whether this provider may proceed. isClassAvailable checks that a class,
 * named by a transformed string, can be loaded.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.support.ads.AdsStringUtil;

/**
 * 基础启动类
 */
public abstract class AdsBootstrap extends BaseProvider {

  /**
   * Static, so one flag is shared by every subclass; it is neither read nor set here.
   */
  protected static boolean isInitialized;

  /**
   * 初始化IronSource广告
   *
   * @param activity 当前Activity
   */
  protected void initIronSource(Activity activity) {
    // Uses the app key from manager, and registers both ad units in a single call.
    IronSource.initISDemandOnly(activity, manager.getAppKey(),
            IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
  }

  @Override
  protected boolean shouldBlock() {
    Logger.warning(AdsStringUtil.transform(""), AdsStringUtil.transform(""));
    // An appId of three characters or fewer, such as "abc", counts as invalid. Any exception
    // thrown during the check is swallowed, and the method then returns false.
    try {
      // 仅当 appId 无效且状态不可用时返回 false
      if ((TextUtils.isEmpty(appId) || appId.length() <= 3) && (status.isDisabled() || status.isBlocked())) {
        Logger.info(AdsStringUtil.transform(""), AdsStringUtil.transform(""));
        return false;
      }
      return true;
    } catch (Exception ignore) {

    }
    return false;
  }

  @Override
  protected boolean isClassAvailable() {
    try {
      String className = AdsStringUtil.transform("");
      if (!TextUtils.isEmpty(className)) {
        // When the class is absent, forName throws; that Throwable is logged with its message and
        // yields false. An empty name skips the lookup and returns true.
        Class.forName(className);
      }
      return true;
    } catch (Throwable e) {
      log(AdsStringUtil.transform("") + e.getMessage());
      return false;
    }
  }
}
