/*
 * Forwards show requests to a UnityAdsProvider, logging and returning false when none was given.
 */
package unnamed;

import com.support.ads.AdsStringUtil;

public class UnityAdsShowHelper {
    private UnityAdsProvider adapter;

    public UnityAdsShowHelper(UnityAdsProvider adapter) {
        this.adapter = adapter;
    }

    /**
     * true - if the ad is successfully showed
     */

    public boolean tryShow() {
        if (adapter != null) {
            // The provider's show result is returned unchanged.
            return adapter.show();
        }
        AdsLog.log(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
        return false;
    }

    public void release() {

    }
}
