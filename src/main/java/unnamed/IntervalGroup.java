/*
 * Decides when the next interstitial batch may load and fills it from the stored ads. getQuota
 * counts stored interstitial ads; getCooldownMillis turns that count and the config into a wait,
 * and tryFill reads the stored ads, tops them up with reward ads and forwards them while setting
 * the filled and pending flags.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/** 间隔广告组 */
class IntervalGroup extends BasePresenter {

    IntervalGroup(Context context, AnalyticsHub flowController) {
        super(context, flowController);
    }

    void saveState(JSONObject object) {
        getStore().createAd(SessionEvent.INTERSTITIAL_AD, object);
    }

    public long getCooldownMillis() {
        int defaultCount = this.getQuota();
        // E.g. 8 stored with batch size 5 gives 5000 ms; 3 stored with batch size 5 gives the
        // Wi-Fi or other configured cooldown; 0 stored gives -1.
        if (defaultCount <= 0) {
            return -1L;
        }
        RewardConfig rewardConfig = this.getConfig();
        long cooldown = NetworkUtils.isWifi(context) ? getConfig().getWifiCooldownMillis() : rewardConfig.getCooldownMillis();
        int batchCount = rewardConfig.getBatchSize();
        if (batchCount < defaultCount) {
            return 5 * 1000L;
        }
        return cooldown;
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
        List localRewards = rewardsRepository.getAdsByType(SessionEvent.INTERSTITIAL_AD, quota);
        if (localRewards.size() == 0) {
            this.pending = false;
            return false;
        }
        // E.g. quota 5 with 3 interstitials asks for 2 reward ads; an empty first fetch instead
        // clears pending and stops.
        if (localRewards.size() < quota) {
            List vendorRewards = rewardsRepository.getAdsByType(SessionEvent.REWARD_AD, quota - localRewards.size());
            localRewards.addAll(vendorRewards);
        }
        this.filled = true;
        this.forward(localRewards);
        return true;
    }

    int getQuota() {
        AdCache rewardsRepository = this.getStore();
        return rewardsRepository.getCountByType(SessionEvent.INTERSTITIAL_AD);
    }

}
