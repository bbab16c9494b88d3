/*
 * Shows ironSource's mediated interstitial by calling the static IronSource.showInterstitial.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;

public class IronSourceInterstitialWrapper {

	public IronSourceInterstitialWrapper(@Nullable String id) {
	}

	public void preload() {
	}

	public void showInterstitial() {
		IronSource.showInterstitial();
	}

}
