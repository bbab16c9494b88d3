/*
 * Returns fixed values for both settings interfaces, so reward batching and preload batching share
 * the same limits.
 */
package unnamed;

/**
 * Batching of the stored events: a group posts up to quota events at a time, within 5 s once more
 * than batchSize (or shownCount) are stored, else after its cooldown or interval.
 */
public class AppConfig implements RewardConfig, PreloadSettings {
    @Override
    public int getBatchSize() {
        return 10;
    }

    @Override
    public int getQuota() {
        return 50;
    }

    @Override
    public long getCooldownMillis() {
        // 30000 ms is 30 s; getWifiCooldownMillis gives 10 s instead.
        return 30000L;
    }

    @Override
    public long getWifiCooldownMillis() {
        return 10000L;
    }

    @Override
    public int getShownCount() {
        return 10;
    }

    @Override
    public long getInterval() {
        // 30000 ms, the same 30 s as the cooldown.
        return 30000L;
    }
}
