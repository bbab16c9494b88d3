/*
 * Holds a Chartboost location and asks the SDK to show an interstitial there; show returns false
 * after the call.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

public class ChartboostInterstitial {

    public String location;

    public ChartboostInterstitial(String location) {
        this.location = location;
    }

    public boolean show() {
        Chartboost.showInterstitial(location);
        return false;
    }

}
