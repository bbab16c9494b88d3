package unnamed;

/**
 * Getters for a default timeout in milliseconds, a threshold and a multiplier.
 */
public interface RateDefaults {
    long getDefaultTimeoutMillis();

    int getDefaultThreshold();

    int getDefaultMultiplier();
}
