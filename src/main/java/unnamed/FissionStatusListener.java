/*
 * Optional status callbacks whose defaults do nothing, so implementers override only the ones they
 * need.
 */
package unnamed;

public interface FissionStatusListener {
    default void onStatusChanged(int status) {
    }

    default void onFissionFinished(boolean success, int id, String msg) {
    }

    default void onShareResult(boolean success, int id, String orderId) {
    }
}
