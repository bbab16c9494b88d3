/*
 * Forwards ad log lines to Logger.log unchanged, under the caller's tag.
 */
package unnamed;

public class AdsLog {
    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }
}
