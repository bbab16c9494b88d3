package unnamed;

import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;

public class InterstitialAdWrapper2 {

	public InterstitialAdWrapper2(@Nullable String id) {
	}

	public void preload() {
	}

	public void showInterstitial() {
		IronSource.showInterstitial();
	}

}
