/*
 * An immutable record of a balance change from from to to. tokens and getIncrement both hold the
 * difference, to - from.
 */
package unnamed;

import com.bravotix.layout.PrizeValue;

/**
 * A reward already credited, as the coin flight shows it: the balance before and after, each
 * arriving coin showing its share of the way.
 */
public class RewardAnimation {
    private final long from;
    private final long to;
    private final boolean instant;
    /** The amount credited. */
    public final PrizeValue tokens;

    public RewardAnimation(long from, long to, boolean instant) {
        this.from = from;
        this.to = to;
        this.instant = instant;
        this.tokens = new PrizeValue(to - from);
    }

    public boolean isInstant() {
        return instant;
    }

    public long getIncrement() {
        return to - from;
    }

    public PrizeValue createPrize(int count, int index) {
        // Example: from 1000, to 2000, count 4 and index 1 give 1250. The math is done in double,
        // so a count of 0 gives an infinite or NaN value rather than an exception.
        return new PrizeValue(from + (double) (to - from) * index / count);
    }
}
