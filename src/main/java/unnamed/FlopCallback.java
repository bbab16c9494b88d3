/*
 * Callback that receives the Tween of a flopped card.
 */
package unnamed;

public interface FlopCallback {
    void handleFlop(Tween card);
}
