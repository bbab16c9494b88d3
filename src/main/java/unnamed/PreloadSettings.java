/*
 * Getters only, for a shown count, an interval and a batch size.
 */
package unnamed;

/**
 * When the first group posts its stored events.
 */
public interface PreloadSettings {
    int getShownCount();

    long getInterval();

    int getBatchSize();
}
