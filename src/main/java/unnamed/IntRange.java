/*
 * Step-one progression; its Companion keeps one shared empty range, 1 to 0, which is empty because
 * first 1 exceeds last 0.
 */
package unnamed;

/**
 * The ints from first to last by one.
 */
public class IntRange extends IntProgression {
    public static final Companion Companion = new Companion();

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static class Companion {
        private static final IntRange EMPTY = new IntRange(1, 0);

        public IntRange getEMPTY() {
            return EMPTY;
        }
    }
}
