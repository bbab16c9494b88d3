/*
 * Wraps an MBRewardVideoHandler so that each call is skipped when the handler is null. showVideo
 * returns true after calling show, or logs a warning and returns false.
 */
package unnamed;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.support.ads.AdsStringUtil;

public class RewardVideoWrapper {

    MBRewardVideoHandler handler;

    public RewardVideoWrapper(MBRewardVideoHandler handler) {
        this.handler = handler;

    }

    public void clearCache() {
        if (handler != null) {
            handler.clearVideoCache();
        }
    }

    public boolean showVideo() {
        if (handler != null) {
            //展示视频
            handler.show(AdsStringUtil.decode(""));
            return true;
        }
        Logger.warn(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
        return false;
    }
}
