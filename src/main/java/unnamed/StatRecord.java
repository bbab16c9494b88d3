/*
 * Immutable holder of one count, set at construction.
 */
package unnamed;

/**
 * A counted show of an ad: its count key goes with the daily, weekly and total counts.
 */
public class StatRecord {
    private final int count;

    public StatRecord(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
