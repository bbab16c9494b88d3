/*
 * Holds a single long value; setValue and rollTo both assign the given number at once, and the
 * constructor stores nothing.
 */
package unnamed;

/** A balance as the header counts it: set at once, or rolled to a new value as coins land. */
public class RollingCounter {
    private long value;

    public RollingCounter(int step) {
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void rollTo(long target) {
        this.value = target;
    }
}
