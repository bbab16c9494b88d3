/*
 * The default onSuccess signals start and reports the share, and onFailure forwards to
 * onRequestFailed, so implementers supply only those two.
 */
package unnamed;

/**
 * Told how a share went. The share manager calls onSuccess and onFailure: a finished share is
 * reported to the share server, a failure goes to onRequestFailed.
 */
public interface FissionRequestListener {
    void onRequestStart();

    void onRequestFailed(int code, String msg);

    default void onSuccess() {
        onRequestStart();
        ShareManager.getInstance().reportShare();
    }

    default void onFailure(int code, String msg) {
        onRequestFailed(code, msg);
    }
}
