/*
 * Wraps an interstitial handler so that showAd reports a boolean. It asks a non-null handler to
 * show and returns true. Otherwise it logs a warning and returns false.
 */
package unnamed;

import com.mbridge.msdk.out.MBInterstitialHandler;
import com.support.ads.AdsStringUtil;

public class InterstitialAdWrapper
{
  MBInterstitialHandler interstitialHandler;
  
  public InterstitialAdWrapper(MBInterstitialHandler interstitialHandler)
  {
    this.interstitialHandler = interstitialHandler;
  }
  
  public boolean showAd()
  {
    if (interstitialHandler != null)
    {
      interstitialHandler.show();
      return true;
    }
    Logger.warn(AdsStringUtil.value(""), AdsStringUtil.value(""));
    return false;
  }
  
  public void release() {}
}
