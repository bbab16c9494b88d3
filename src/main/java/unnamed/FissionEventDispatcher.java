/*
 * Forwards a balance change to a listener as a switch change, passing ShareManager's current
 * availability.
 */
package unnamed;

public class FissionEventDispatcher {
    /**
     * A new balance is shown the way a switch change is: the listener hands the state on again.
     */
    public static void notifyBalanceChanged(FissionEventListener listener) {
        listener.onSwitchChanged(ShareManager.getInstance().isAvailable());
    }
}
