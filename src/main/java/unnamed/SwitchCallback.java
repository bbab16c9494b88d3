/*
 * Callback that receives a remote version number and whether the switch succeeded.
 */
package unnamed;

public interface SwitchCallback {
    void onSwitchResult(int remoteVersion, boolean success);
}
