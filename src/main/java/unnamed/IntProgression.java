/*
 * Models an arithmetic int sequence by its first element, its last reachable element and a
 * non-zero step; the constructor snaps the given end to the last value the step actually reaches,
 * and isEmpty compares first and last in the step's direction.
 */
package unnamed;

/**
 * The ints from first to last by step (step is not 0); last is the last value reached.
 */
public class IntProgression {
    public static final Companion Companion = new Companion();

    private final int first;
    private final int last;
    private final int step;

    protected IntProgression(int start, int endInclusive, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            // E.g. 1 to 9 by 3: mod(9,3)=0, mod(1,3)=1, mod(-1,3)=2, so last is 7; 1 to 10 by 3
            // keeps 10.
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    private static int mod(int a, int b) {
        int m = a % b;
        // Java's % keeps the dividend's sign, so a negative remainder is shifted into 0..b-1: -1 %
        // 3 is -1, giving 2.
        return m >= 0 ? m : m + b;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    public int getStep() {
        return step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    public static class Companion {
        public IntProgression fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new IntProgression(rangeStart, rangeEnd, step);
        }
    }
}
