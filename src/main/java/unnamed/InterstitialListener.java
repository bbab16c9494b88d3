/*
 * Callbacks for interstitial ad events that extend AdListener. Each takes a string first. Both
 * failure callbacks add a second string, and the reward callback adds an int.
 */
package unnamed;

public abstract interface InterstitialListener
  extends AdListener
{
  public abstract void onInterstitialAdShowed(String paramString);
  
  public abstract void onInterstitialAdFailed(String paramString1, String paramString2);
  
  public abstract void onInterstitialAdLoadFailed(String paramString1, String paramString2);
  
  public abstract void onInterstitialAdRewarded(String paramString, int paramInt);
  
  public abstract void onInterstitialLoadSuccess(String paramString);
}
