/*
 * One-method callback that receives a single long value.
 */
package unnamed;

public interface LongCallback {
    void onValue(long value);
}
