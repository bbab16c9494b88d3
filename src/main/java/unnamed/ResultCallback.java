/*
 * Adapts the device-id callback: onIdReady forwards the id to onResult. All three answer hooks do
 * nothing unless a subclass overrides them.
 */
package unnamed;

/**
 * Answer of a request: the device id (onResult), or a server reply (onSuccess / onError).
 */
public abstract class ResultCallback implements DeviceIdManager.IdCallback {
    @Override
    public void onIdReady(String id) {
        onResult(id);
    }

    public void onResult(String result) {
    }

    public void onSuccess(String result) {
    }

    public void onError(String message) {
    }
}
