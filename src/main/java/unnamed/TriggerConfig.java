/*
 * Two remote-config flags read by the loading scene, both false by default.
 */
package unnamed;

/**
 * The loading scene's triggers from the remote config: wait longer for the first tab, or finish
 * half a second from now.
 */
public class TriggerConfig {
    public boolean showFirstTab;
    public boolean extendTimeout;
}
