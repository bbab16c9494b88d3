/*
 * Presenter for reward ad slots backed by the AdCache from getStore. tryFill goes ahead only while
 * pending and not failed. It pulls up to the configured quota of stored reward ads, tops up any
 * shortfall with interstitial ads, marks itself filled and forwards the list.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

class RewardSlotGroup extends BasePresenter {

    RewardSlotGroup(Context context, AnalyticsHub flowController) {
        super(context, flowController);
    }

    void saveState(JSONObject object) {
        getStore().createAd(SessionEvent.REWARD_AD, object);
    }

    public long getCooldownMillis() {
        // Returns -1 when no reward ads are stored, and a fixed 5000 ms otherwise.
        if (this.getQuota() <= 0) {
            return -1L;
        }
        return 5 * 1000L;
    }

    public boolean tryFill() {
        if (!this.isPending()) {
            return false;
        }
        if (this.isFailed()) {
            return false;
        }
        RewardConfig rewardConfig = this.getConfig();
        AdCache rewardsRepository = this.getStore();
        int quota = rewardConfig.getQuota();
        List localRewards = rewardsRepository.getAdsByType(SessionEvent.REWARD_AD, quota);
        // With no reward ads at all, the pending state ends and nothing is filled, even if
        // interstitials are stored.
        if (localRewards.size() == 0) {
            this.pending = false;
            return false;
        }
        if (localRewards.size() < quota) {
            // Example: a quota of 3 with 1 reward ad asks for up to 2 interstitials.
            List vendorRewards = rewardsRepository.getAdsByType(SessionEvent.INTERSTITIAL_AD, quota - localRewards.size());
            localRewards.addAll(vendorRewards);
        }
        this.filled = true;
        this.forward(localRewards);
        return true;
    }

    /**
     * This is the count of stored reward ads, not the configured quota that tryFill uses.
     */
    int getQuota() {
        AdCache rewardsRepository = this.getStore();
        return rewardsRepository.getCountByType(SessionEvent.REWARD_AD);
    }
}
