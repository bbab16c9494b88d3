/*
 * AdManager keeps per-id lists of these listeners; each callback gets the ad's AdData, plus an
 * error text or a RewardEvent where that applies.
 */
package unnamed;

// 广告回调，按需覆盖
public interface AdListener {
    default void onAdLoaded(AdData data) {
    }

    default void onAdFailed(AdData data, String error) {
    }

    default void onAdShowed(AdData data) {
    }

    default void onAdClicked(AdData data) {
    }

    default void onAdClosed(AdData data) {
    }

    default void onRewarded(AdData data, RewardEvent reward) {
    }
}
