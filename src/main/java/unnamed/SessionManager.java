/*
 * Hands out the ShareManager singleton under this name and keeps no state of its own.
 */
package unnamed;

public class SessionManager {
    public static ShareManager getInstance() {
        return ShareManager.getInstance();
    }
}
