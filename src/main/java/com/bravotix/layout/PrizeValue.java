/*
 * Holds an amount as a double. Every arithmetic method returns a new PrizeValue and leaves this
 * one unchanged.
 */
package com.bravotix.layout;

/**
 * An amount of gold or cash. Scaling keeps fractions; getValue() reads back whole units.
 */
public class PrizeValue {
    public double value;

    public PrizeValue() {}

    public PrizeValue(double value) {
        this.value = value;
    }

    public long getValue() {
        // The cast truncates toward zero: 12.9 gives 12 and -1.5 gives -1.
        return (long) value;
    }

    public long getAmount() {
        return getValue();
    }

    public PrizeValue getByMultiplier(int multiplier) {
        return new PrizeValue(value * multiplier);
    }

    /**
     * The share of cost that this amount covers, e.g. 50 for a cost of 200 gives 0.25.
     */
    public PrizeValue getAmountFor(long cost) {
        return new PrizeValue(value / cost);
    }

    public PrizeValue scale(float factor) {
        // For example, 10 scaled by 0.25 gives 2.5, which getValue reads back as 2.
        return new PrizeValue(value * factor);
    }

    /**
     * Whether the amount reaches cost; the amount itself is left as it is.
     */
    public boolean trySpend(long cost) {
        return value >= cost;
    }

    public boolean hasAtLeast(long amount) {
        return value >= amount;
    }

    public String toText() {
        return Long.toString(getValue());
    }
}
