/*
 * A SwitchCallback under another name, adding no methods.
 */
package unnamed;

public interface ConfigListener extends SwitchCallback {
}
