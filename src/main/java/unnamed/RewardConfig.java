/*
 * Getters for a cooldown and a Wi-Fi cooldown in milliseconds, a batch size and a quota.
 */
package unnamed;

/**
 * When the interval groups post their stored events.
 */
public interface RewardConfig {
    long getCooldownMillis();

    long getWifiCooldownMillis();

    int getBatchSize();

    int getQuota();
}
