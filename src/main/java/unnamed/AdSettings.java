/*
 * Copies four values from a RemoteConfig when it is built and keeps the config to answer
 * per-placement limits later. The fields are therefore a snapshot, while getLimit reads the
 * config's live fields. With a null config the fields stay 0 and false and every limit is -1.
 */
package unnamed;

/**
 * The full-screen ad rules of the remote config: the slot machine's interval, the cash-out's split
 * time and round limit, the daily-task switch, and the round limit of each full-screen point
 * (-1: the point shows none).
 */
public class AdSettings {
    public int slotRewardInterval;
    public int splitInterval;
    public int roundLimit;
    public boolean dailyTaskEnabled;
    private final RemoteConfig config;

    public AdSettings(RemoteConfig config) {
        this.config = config;
        if (config != null) {
            slotRewardInterval = config.slotFullInterval;
            splitInterval = config.withdrawSplitTime;
            roundLimit = config.withdrawShowTime;
            // Only a switch value of exactly 1 turns it on.
            dailyTaskEnabled = config.taskFullSwitch == 1;
        }
    }

    public int getLimit(AdPlacement placement) {
        if (config == null) {
            return -1;
        }
        // OPEN_AD, FullAd_Common and all video points fall through to -1. FullAd_TaskReceive is
        // always 0. FullAd_CashOut and FullAd_SlotReward read the same fields as roundLimit and
        // slotRewardInterval.
        switch (placement) {
            case FullAd_Box:
                return config.cardChestTime;
            case FullAd_Scratch:
                return config.cardFullTime;
            case FullAd_CashOut:
                return config.withdrawShowTime;
            case FullAd_SlotReward:
                return config.slotFullInterval;
            case FullAd_Spin:
                return config.wheelFullRewardTimes;
            case FullAd_TaskReceive:
                return 0;
            default:
                return -1;
        }
    }
}
